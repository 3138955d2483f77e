package app.showlist.inject;

import android.view.View;

import com.fendania.nextepisode.feature.userlist.ShowListFragment;

import p0.q.b.g;

public final class FilterDialogClickListener implements View.OnClickListener {
    public final ShowListFragment fragment;

    public FilterDialogClickListener(ShowListFragment showListFragment) {
        this.fragment = showListFragment;
    }

    @Override
    public final void onClick(View view) {
        // A new dialog is built on every click. Its base class injects filterSettings during
        // initialization, so no settings are passed here.
        FilterDialogFragment filterDialogFragment = new FilterDialogFragment();
        j0.m.d.m activity = this.fragment.F0();
        g.b(activity, "requireActivity()");
        filterDialogFragment.X0(activity.p(), "userlistfilter");
    }
}
