/*
 * Click handler that only asks ShowDiscoverFragment to refresh, without the view changes
 * NoInternetRetryListener makes first.
 */
package app.discover.filter;

import android.view.View;

import com.fendania.nextepisode.feature.discover.ShowDiscoverFragment;

public final class RetryClickListener implements View.OnClickListener {
    public RetryClickListener(ShowDiscoverFragment showDiscoverFragment) {
        this.fragment = showDiscoverFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.refresh();
    }

    public final ShowDiscoverFragment fragment;
}
