/*
 * Casts each LiveData change to a Resource and passes it, with the held activity, to
 * DetailsActivity.handleCastResult.
 */
package app.details;

import core.result.Resource;

import com.fendania.nextepisode.feature.detail.DetailsActivity;

import androidx.lifecycle.Observer;

public final class DetailsStateObserver<T> implements Observer {
    public final DetailsActivity detailsActivity;

    @Override
    public void onChanged(Object o) {
        // Any other value type throws ClassCastException.
        Resource result = (Resource) o;
        DetailsActivity.handleCastResult(detailsActivity, result);
    }

    public DetailsStateObserver(final DetailsActivity detailsActivity) {
        this.detailsActivity = detailsActivity;
    }
}
