package app.details;

import core.result.Resource;

import com.fendania.nextepisode.feature.detail.DetailsActivity;

import j0.q.s;

public final class DetailsStateObserver<T> implements s {
    public final DetailsActivity detailsActivity;

    @Override
    public void a(Object o) {
        // Each emitted value must be a Resource, or the cast throws. It is passed to the
        // activity's cast handler.
        Resource result = (Resource) o;
        DetailsActivity.handleCastResult(detailsActivity, result);
    }

    public DetailsStateObserver(final DetailsActivity detailsActivity) {
        this.detailsActivity = detailsActivity;
    }
}
