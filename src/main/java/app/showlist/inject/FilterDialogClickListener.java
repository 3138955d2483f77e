/*
 * Opens the user-list filter dialog from the show list when a view is clicked.
 */
package app.showlist.inject;

import android.view.View;

import com.fendania.nextepisode.feature.userlist.ShowListFragment;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FilterDialogClickListener implements View.OnClickListener {
    public final ShowListFragment fragment;

    public FilterDialogClickListener(ShowListFragment showListFragment) {
        this.fragment = showListFragment;
    }

    @Override
    public final void onClick(View view) {
        FilterDialogFragment filterDialogFragment = new FilterDialogFragment();
        FragmentActivity activity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        // The dialog is shown through the host activity's support fragment manager under the tag
        // userlistfilter. requireActivity throws if the fragment is detached.
        filterDialogFragment.show(activity.getSupportFragmentManager(), "userlistfilter");
    }
}
