/*
 * Forwards each LiveData change, cast to a Resource, to DetailsActivity.handleShowResult together
 * with the held activity.
 */
package app.details;

import core.result.Resource;

import com.fendania.nextepisode.feature.detail.DetailsActivity;

import androidx.lifecycle.Observer;

public final class DetailsDataObserver<T> implements Observer {
    public final DetailsActivity detailsActivity;

    @Override
    public void onChanged(Object o) {
        // A value of any other type throws ClassCastException here.
        Resource result = (Resource) o;
        DetailsActivity.handleShowResult(detailsActivity, result);
    }

    public DetailsDataObserver(final DetailsActivity detailsActivity) {
        this.detailsActivity = detailsActivity;
    }
}
