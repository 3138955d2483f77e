package app.details;

import core.result.Resource;

import com.fendania.nextepisode.feature.detail.DetailsActivity;

import j0.q.s;

public final class DetailsDataObserver<T> implements s {
    public final DetailsActivity detailsActivity;

    @Override
    public void a(Object o) {
        // Each emitted value must be a Resource, or the cast throws. It is passed to the
        // activity's show handler.
        Resource result = (Resource) o;
        DetailsActivity.handleShowResult(detailsActivity, result);
    }

    public DetailsDataObserver(final DetailsActivity detailsActivity) {
        this.detailsActivity = detailsActivity;
    }
}
