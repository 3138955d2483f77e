/*
 * On any LiveData change, redraws the season list by notifying its adapter and sets the activity
 * result. The changed value itself is never read.
 */
package app.details;

import androidx.recyclerview.widget.RecyclerView;

import com.fendania.nextepisode.R;

import com.fendania.nextepisode.feature.detail.DetailsActivity;

import androidx.lifecycle.Observer;

public final class SeasonRefreshObserver<T> implements Observer {
    public final DetailsActivity detailsActivity;

    @Override
    public void onChanged(Object refreshed) {
        RecyclerView recycler = (RecyclerView) detailsActivity._$_findCachedViewById(R.id.season_recycler);
        if (recycler != null) {
            RecyclerView.Adapter adapter = recycler.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        // -1 equals Activity.RESULT_OK, and it is set even when the recycler or its adapter is
        // missing.
        detailsActivity.setResult(-1);
    }

    public SeasonRefreshObserver(final DetailsActivity detailsActivity) {
        this.detailsActivity = detailsActivity;
    }
}
