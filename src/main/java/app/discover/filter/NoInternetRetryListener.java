/*
 * Click handler for the no-internet screen: it hides that layout, shows the fragment's progress
 * bar and then asks ShowDiscoverFragment to refresh.
 */
package app.discover.filter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.ContentLoadingProgressBar;

import com.fendania.nextepisode.feature.discover.ShowDiscoverFragment;

import com.fendania.nextepisode.R;

public final class NoInternetRetryListener implements View.OnClickListener {
    public NoInternetRetryListener(ShowDiscoverFragment showDiscoverFragment) {
        this.fragment = showDiscoverFragment;
    }

    @Override
    public final void onClick(View view) {
        // The lookup result is cast and used without a null check, so the fragment's view must
        // contain no_internet_layout.
        LinearLayout linearLayout = (LinearLayout) this.fragment.findLocalView(R.id.no_internet_layout);
        // The error layout is removed from layout while the retry runs.
        linearLayout.setVisibility(View.GONE);
        ((ContentLoadingProgressBar) this.fragment.findLocalView(R.id.progressBar)).show();
        // Called last, after the progress bar is shown and the error layout is hidden.
        this.fragment.refresh();
    }

    public final ShowDiscoverFragment fragment;
}
