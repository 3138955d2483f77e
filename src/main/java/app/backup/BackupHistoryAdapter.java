/*
 * Lists Drive backups in a RecyclerView. Each BackupItem row shows its modified time, its size
 * formatted for the locale, and a restore button bound to its Drive id. The list starts empty and
 * is replaced through the public backupItems field. Stable ids come from each item's hashCode, and
 * the single view type is the row layout id, which onCreateViewHolder inflates directly.
 */
package app.backup;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.backup.model.BackupItem;

import com.google.android.gms.drive.DriveId;
import com.google.android.material.button.MaterialButton;
import com.fendania.nextepisode.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ActionClickListener;

public final class BackupHistoryAdapter extends RecyclerView.Adapter {
    public List<BackupItem> backupItems;

    public final Context context;

    @Override
    public long getItemId(int position) {
        // BackupItem does not override hashCode, so each id comes from the object's identity
        // rather than its contents.
        return backupItems.get(position).hashCode();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        BackupViewHolder backupHolder = (BackupViewHolder) holder;
        Context context = this.context;
        BackupItem backupItem = backupItems.get(position);
        DriveId driveId = backupItem.driveId;
        // The pattern prints a two-digit day, the short month name in the default locale, a
        // two-digit year, then "@" and the 24-hour time.
        String time = new SimpleDateFormat("dd MMM yy @ HH:mm", Locale.getDefault()).format(backupItem.modifiedDate);
        // Formats the size using the context's locale; for example, 1536 bytes shows as roughly
        // 1.5 kB.
        String size = Formatter.formatFileSize(context, backupItem.sizeBytes);
        TextView timeView = (TextView) backupHolder._$_findCachedViewById(R.id.item_history_time);
        timeView.setText(time);
        // The view with id item_history_type receives the size text.
        TextView typeView = (TextView) backupHolder._$_findCachedViewById(R.id.item_history_type);
        typeView.setText(size);
        ((MaterialButton) backupHolder._$_findCachedViewById(R.id.item_restore))
                .setOnClickListener(new ActionClickListener(0, context, driveId));
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the layout id as the view type lets onCreateViewHolder pass viewType straight
        // to inflate.
        return R.layout.row_item_show_backup;
    }

    @Override
    public int getItemCount() {
        return backupItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new BackupViewHolder(view);
    }

    public BackupHistoryAdapter(final Context context) {
        this.context = context;
        backupItems = new ArrayList<>();

        // Set in the constructor because RecyclerView rejects this change once the adapter has
        // registered observers.
        setHasStableIds(true);
    }
}
