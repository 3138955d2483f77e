/*
 * Tells the show grid how many columns each adapter item spans: section rows take a full row and
 * show entries take one column. The column count is recomputed on every call from the screen width
 * in dp, one column per 325 dp and never fewer than one.
 */
package app.showlist.inject;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.GridLayoutManager;

import com.fendania.nextepisode.feature.userlist.ShowListFragment;

import app.model.Show2;
import app.ui.showlist.ShowListAdapter;
import app.ui.sections.InProgressSection;
import app.ui.sections.RunningRow;
import app.ui.sections.UnwatchedSection;
import app.ui.sections.UpcomingSection;
import app.ui.sections.WatchedSection;

import kotlin.jvm.internal.Intrinsics;

public final class ShowListSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final ShowListFragment fragment;

    public ShowListSpanSizeLookup(ShowListFragment showListFragment) {
        this.fragment = showListFragment;
    }

    @Override
    public int getSpanSize(int position) {
        ShowListAdapter showListAdapter = this.fragment.showListAdapter;
        if (showListAdapter != null) {
            Context context = showListAdapter.getFragment().requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "this.fragment.requireContext()");
            Resources resources = context.getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            // Example: 1080 px at density 2.625 is about 411 dp, which gives 1 column. 2560 px at
            // density 2 is 1280 dp, which gives 3 after truncation.
            int spanCount = (int) ((((float) displayMetrics.widthPixels) / displayMetrics.density) / ((float) 325));
            if (spanCount < 1) {
                spanCount = 1;
            }
            // Section rows span the whole width, show items take a single column.
            if (showListAdapter.getCurrentList().get(position) instanceof Show2) {
                return 1;
            }
            if (showListAdapter.getCurrentList().get(position) instanceof UnwatchedSection) {
                return spanCount;
            }
            if (showListAdapter.getCurrentList().get(position) instanceof UpcomingSection) {
                return spanCount;
            }
            if (showListAdapter.getCurrentList().get(position) instanceof InProgressSection) {
                return spanCount;
            }
            if (showListAdapter.getCurrentList().get(position) instanceof WatchedSection) {
                return spanCount;
            }
            if (showListAdapter.getCurrentList().get(position) instanceof RunningRow) {
                return spanCount;
            }
            return 1;
        }
        // Reached when the fragment's adapter has not been set, so the lookup must not run before
        // the adapter exists.
        Intrinsics.throwUninitializedPropertyAccessException("showListAdapter");
        throw null;
    }
}
