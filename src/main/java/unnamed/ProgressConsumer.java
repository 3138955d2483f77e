/*
 * Realm change listener for a show row's episode counts. When the observed ShowEpisodeCount
 * changes, kind 0 passes it to one view holder's updateProgress, and kind 1 writes the
 * watched/total text and the progress bar of a different view holder type itself.
 */
package unnamed;

import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Arrays;

import com.fendania.nextepisode.R;

import io.realm.RealmChangeListener;
import io.realm.RealmObject;

import app.data.model.ShowEpisodeCount;
import app.ui.showlist.ShowViewHolder;

// Change listener that refreshes watched progress while the episode count is still valid.
public final class ProgressConsumer<T> implements RealmChangeListener<T> {
    public final int kind;
    public final Object target;

    public ProgressConsumer(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onChange(T obj) {
        // isValid is false once the object is deleted or its Realm closed, and reading its fields
        // then throws, so both cases check it before touching the counts.
        switch (this.kind) {
            case 0:
                ShowEpisodeCount showEpisodeCount = (ShowEpisodeCount) obj;
                // The view changes only when the count is still valid; otherwise the row keeps
                // what it last showed.
                if (RealmObject.isValid(showEpisodeCount)) {
                    ((ShowViewHolder) this.target).updateProgress(showEpisodeCount);
                }
                return;
            case 1:
                ShowEpisodeCount showEpisodeCount2 = (ShowEpisodeCount) obj;
                if (RealmObject.isValid(showEpisodeCount2)) {
                    TextView textView = (TextView) ((app.showlist.viewholder.ShowViewHolder) this.target).findCachedViewById(R.id.show_total_episodes);
                    // Formats the counts as watched/total, e.g. 3 watched of 10 gives 3/10.
                    String format = String.format("%s/%s", Arrays.copyOf(new Object[]{showEpisodeCount2.getWatchedCount(), showEpisodeCount2.getTotalCount()}, 2));
                    textView.setText(format);
                    ProgressBar progressBar = (ProgressBar) ((app.showlist.viewholder.ShowViewHolder) this.target).findCachedViewById(R.id.watched_progress);
                    // The max is set before the progress because ProgressBar clamps progress to
                    // its current max; with max 10 set first, progress 3 stays 3.
                    progressBar.setMax(showEpisodeCount2.getTotalCount());
                    progressBar = (ProgressBar) ((app.showlist.viewholder.ShowViewHolder) this.target).findCachedViewById(R.id.watched_progress);
                    progressBar.setProgress(showEpisodeCount2.getWatchedCount());
                    return;
                }
                return;
            default:
                // Kinds other than 0 and 1 throw a NullPointerException.
                throw null;
        }
    }
}
