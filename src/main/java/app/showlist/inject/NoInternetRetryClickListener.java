package app.showlist.inject;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.ContentLoadingProgressBar;

import com.fendania.nextepisode.feature.userlist.ShowListFragment;

import com.fendania.nextepisode.R;

import kotlin.jvm.internal.Intrinsics;

public final class NoInternetRetryClickListener implements View.OnClickListener {
    public final ShowListFragment fragment;

    public NoInternetRetryClickListener(ShowListFragment showListFragment) {
        this.fragment = showListFragment;
    }

    @Override
    public final void onClick(View view) {
        // Hides the no-internet panel, shows the progress bar, then refreshes. Both ids
        // must resolve through findLocalView, or the casts and calls fail.
        LinearLayout linearLayout = (LinearLayout) this.fragment.findLocalView(R.id.no_internet_layout);
        Intrinsics.checkNotNullExpressionValue(linearLayout, "no_internet_layout");
        linearLayout.setVisibility(View.GONE);
        ((ContentLoadingProgressBar) this.fragment.findLocalView(R.id.progressBar)).show();
        this.fragment.refresh();
    }
}
