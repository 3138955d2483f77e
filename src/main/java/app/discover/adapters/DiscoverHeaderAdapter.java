/*
 * Feeds a vertical list of day sections. Each section has a header, a sub-header with a show
 * count, and a nested horizontal grid of shows. The caller fills discoverModels and notifies the
 * adapter. onCreateViewHolder inflates a DiscoverHeaderHolder, and onBindViewHolder builds a new
 * DiscoverShowsAdapter for each section. It copies that day's shows into the new adapter and
 * passes on this adapter's launcher, so every poster in every section uses the same launcher.
 */
package app.discover.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendania.nextepisode.R;
import com.fendania.nextepisode.network.models.tvmaze.shows.ShowItem;

import app.discover.model.DiscoverDay;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DiscoverHeaderAdapter extends RecyclerView.Adapter {
    /**
     * Never null after construction. It is handed unchanged to each nested DiscoverShowsAdapter.
     */
    public final ActivityResultLauncher<Intent> launcher;
    /**
     * The adapter never notifies itself, so a caller that changes this list must call a notify
     * method before the list on screen reflects the change.
     */
    public final ArrayList<DiscoverDay> discoverModels = new ArrayList<>();

    public DiscoverHeaderAdapter(ActivityResultLauncher<Intent> launcher) {
        if (launcher == null) {
            Intrinsics.checkNotNullParameter(launcher, "launcher");
            throw null;
        }
        this.launcher = launcher;
        // RecyclerView rejects this change once the adapter has observers, so it has to happen
        // before the adapter is attached; the constructor is the earliest point.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return this.discoverModels.size();
    }

    @Override
    public long getItemId(int position) {
        // DiscoverDay does not override hashCode, so the id follows object identity. A rebuilt
        // DiscoverDay with the same content gets a new id and counts as a different item.
        return this.discoverModels.get(position).hashCode();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            Intrinsics.checkNotNullParameter(holder, "holder");
            throw null;
        }
        DiscoverDay discoverModel = this.discoverModels.get(position);
        Intrinsics.checkNotNullExpressionValue(discoverModel, "discoverModel[position]");
        DiscoverDay model = discoverModel;
        // The cast holds because onCreateViewHolder only creates DiscoverHeaderHolder.
        DiscoverHeaderHolder holder2 = (DiscoverHeaderHolder) holder;
        ActivityResultLauncher<Intent> dVar = this.launcher;
        if (dVar == null) {
            Intrinsics.checkNotNullParameter(dVar, "launcher");
            throw null;
        }
        TextView show_header = (TextView) holder2.viewById(R.id.show_header);
        Intrinsics.checkNotNullExpressionValue(show_header, "show_header");
        show_header.setText(model.header);
        TextView show_header_sub = (TextView) holder2.viewById(R.id.show_header_sub);
        Intrinsics.checkNotNullExpressionValue(show_header_sub, "show_header_sub");
        String str = model.subHeader;
        Context context = holder2.containerView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "containerView.context");
        // Reads shows.size() before any null check, so a DiscoverDay with null shows fails here.
        // The count both picks the plural form and fills the string's placeholder. For example, 3
        // shows gives the sub-header, then " - ", then the plural text for 3.
        show_header_sub.setText(str + " - " + context.getResources().getQuantityString(R.plurals.sub_header_shows, model.shows.size(), Integer.valueOf(model.shows.size())));
        // Span count 1, orientation 0 (horizontal), not reversed. Up to four shows sit in one
        // scrolling row; five or more switch to the two-row manager below.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(holder2.containerView.getContext(), 1, 0, false);
        // More than four shows get two horizontal rows
        if (model.shows.size() > 4) {
            mGridLayoutManager = new GridLayoutManager(holder2.containerView.getContext(), 2, 0, false);
        }
        RecyclerView discover_show_recyclerview = (RecyclerView) holder2.viewById(R.id.discover_show_recyclerview);
        Intrinsics.checkNotNullExpressionValue(discover_show_recyclerview, "discover_show_recyclerview");
        discover_show_recyclerview.setLayoutManager(mGridLayoutManager);
        // A fresh inner adapter is made on every bind, and addAll copies the list. Later edits to
        // model.shows therefore appear only after this row is bound again.
        DiscoverShowsAdapter n = new DiscoverShowsAdapter(dVar);
        List<ShowItem> showItems = model.shows;
        if (showItems == null) {
            Intrinsics.checkNotNullParameter(showItems, "showItems");
            throw null;
        }
        n.showItems.clear();
        n.showItems.addAll(showItems);
        n.notifyDataSetChanged();
        ((RecyclerView) holder2.viewById(R.id.discover_show_recyclerview)).setHasFixedSize(true);
        RecyclerView recyclerView = (RecyclerView) holder2.viewById(R.id.discover_show_recyclerview);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "discover_show_recyclerview");
        recyclerView.setAdapter(n);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent != null) {
            // Every row uses the same layout, so viewType is ignored.
            return new DiscoverHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_show_discover_header, parent, false));
        }
        Intrinsics.checkNotNullParameter(parent, "parent");
        throw null;
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id serves as the only view type.
        return R.layout.row_item_show_discover_header;
    }
}
