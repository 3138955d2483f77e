package app.details;

import androidx.recyclerview.widget.RecyclerView;

import app.ViewIds;

import com.fendania.nextepisode.feature.detail.DetailsActivity;

import j0.q.s;

public final class SeasonRefreshObserver<T> implements s {
    public final DetailsActivity detailsActivity;

    @Override
    public void a(Object refreshed) {
        // The emitted value is ignored. The whole list is redrawn only when the recycler and its
        // adapter both exist.
        RecyclerView recycler = (RecyclerView) detailsActivity._$_findCachedViewById(ViewIds.season_recycler);
        if (recycler != null) {
            RecyclerView.Adapter adapter = recycler.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        // Always sets RESULT_OK, even when nothing was redrawn.
        detailsActivity.setResult(-1);
    }

    public SeasonRefreshObserver(final DetailsActivity detailsActivity) {
        this.detailsActivity = detailsActivity;
    }
}
