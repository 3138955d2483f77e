/*
 * Sets up one row of the show list: a header with the pinned label above a nested RecyclerView
 * that scrolls sideways through shows from its own ShowListAdapter2. findCachedViewById keeps
 * found child views in a map by id.
 */
package app.showlist.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fendania.nextepisode.R;
import com.fendania.nextepisode.feature.userlist.ShowListFragment;

import java.util.HashMap;

import app.ui.showlist.ShowListAdapter2;

public final class PinnedViewHolder extends RecyclerView.ViewHolder {
    public HashMap<Integer, View> viewCache;
    public final View containerView;
    public final ShowListAdapter2 adapter;
    /**
     * Span count 1 with horizontal orientation, so the nested list is a single sideways row.
     */
    public final GridLayoutManager layoutManager;

    public PinnedViewHolder(View containerView, FirebaseAnalytics firebaseAnalytics, ShowListFragment fragment) {
        super(containerView);
        this.containerView = containerView;
        adapter = new ShowListAdapter2(firebaseAnalytics, fragment);
        layoutManager = new GridLayoutManager(this.containerView.getContext(), 1, GridLayoutManager.HORIZONTAL, false);
        TextView header = (TextView) findCachedViewById(R.id.show_header);
        header.setText(this.containerView.getContext().getString(R.string.pref_filter_pinned));
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.discover_show_recyclerview);
        // Without a layout manager a RecyclerView lays out no items.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Creates the map on first use and returns null when there is no container view; a null find
     * result is stored, but get returns null for it too, so that id is searched again.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View containerView = this.containerView;
            if (containerView == null) {
                return null;
            }
            view = containerView.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
