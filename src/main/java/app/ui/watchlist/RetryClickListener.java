/*
 * Click handler that retries loading the watch list. It hides no_internet_layout, shows the
 * progress bar, and then asks the fragment to refresh, so the error view is already gone while the
 * new load runs.
 */
package app.ui.watchlist;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.ContentLoadingProgressBar;

import com.fendania.nextepisode.R;
import com.fendania.nextepisode.feature.watchlist.WatchListFragment;

public final class RetryClickListener implements View.OnClickListener {
    public final WatchListFragment fragment;

    @Override
    public final void onClick(View it) {
        LinearLayout noInternetLayout = (LinearLayout) this.fragment.findLocalView(R.id.no_internet_layout);
        noInternetLayout.setVisibility(View.GONE);
        ((ContentLoadingProgressBar) this.fragment.findLocalView(R.id.progressBar)).show();
        this.fragment.refresh();
    }

    public RetryClickListener(WatchListFragment fragment) {
        this.fragment = fragment;
    }
}
