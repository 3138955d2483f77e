/*
 * Shows the list held in ShowDiscoverViewModel.discoverState, a list of DiscoverDay, and an
 * offline screen. onViewCreated sets up the recycler view and its DiscoverHeaderAdapter and
 * observes discoverState. Each Resource it emits goes to renderState, which switches between the
 * list, the progress bar and the no-internet layout by status. refresh() asks the view model to
 * load again. Every view lookup goes through findLocalView, whose id-to-view cache must be emptied
 * whenever the view is destroyed or replaced.
 */
package com.fendania.nextepisode.feature.discover;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.fendania.nextepisode.R;

import app.di.Refreshable;
import core.result.Resource;
import app.discover.filter.HiltSupportFragment;
import app.discover.filter.NoInternetRetryListener;
import app.discover.filter.RetryClickListener;
import app.discover.adapters.DiscoverHeaderAdapter;
import app.ui.ScrollTouchListener;
import app.util.ViewInsets;

import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import unnamed.FragmentSupplier;
import unnamed.InsetsApplier;
import unnamed.ViewModelStoreSupplier;

public final class ShowDiscoverFragment extends HiltSupportFragment implements Refreshable {

    /**
     * Maps view id to View. Created lazily by findLocalView and emptied by onDestroyView() and
     * setupContent().
     */
    public HashMap viewCache;

    public DiscoverHeaderAdapter showAdapter;
    /**
     * Created on the first getValue() call, in onViewCreated or refresh(). The
     * ShowDiscoverViewModel constructor calls loadShows(), so that first access also starts the
     * first load. No factory producer is passed, so the fragment's default view model factory
     * builds it.
     */
    public final Lazy viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(
            this,
            Reflection.getOrCreateKotlinClass(ShowDiscoverViewModel.class),
            new ViewModelStoreSupplier(4, new FragmentSupplier(0, this)),
            null
    );

    /**
     * Returns null without caching anything while getView() is null. A null result from findViewById is
     * stored but reads back as null, so that id is looked up again on the next call.
     */
    @Override
    public View findLocalView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    /**
     * Cleared after super.onDestroyView() so later lookups go back to findViewById instead of returning
     * previously cached views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Re-reads the genre filter preferences and replaces any load still running, because
     * loadShows() clears the view model's disposables before adding the new one.
     */
    @Override
    public void refresh() {
        ((ShowDiscoverViewModel) this.viewModel$delegate.getValue()).loadShows();
    }

    /**
     * Empties the view cache so the next findLocalView call searches the current view hierarchy
     * instead of returning old views.
     */
    @Override
    public void setupContent() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public ShowDiscoverFragment() {
        super(R.layout.fragment_show_discover);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The performance trace covers this method's setup work and is stopped once the adapter is
        // attached.
        Trace trace = FirebasePerformance.startTrace("ShowDiscoverOnViewCreated");
        // A null view takes the else branch, where checkNotNullParameter throws before any setup
        // runs.
        if (view != null) {
            // renderState needs showAdapter for a non-empty status-0 list and throws
            // UninitializedPropertyAccessException while it is null; showAdapter is assigned
            // further down in this method.
            super.onViewCreated(view, bundle);
            ((ShowDiscoverViewModel) this.viewModel$delegate.getValue()).discoverState.observe(getViewLifecycleOwner(), new Observer() {
                @Override
                public void onChanged(Object o) {
                    // LiveData calls this only while the view lifecycle owner is at least STARTED,
                    // which happens after onViewCreated returns, so showAdapter is already set by
                    // the first call. The observer is removed when the view is destroyed.
                    Resource resource = (Resource) o;
                    ShowDiscoverFragment fragment = ShowDiscoverFragment.this;
                    Intrinsics.checkNotNullExpressionValue(resource, "it");
                    ShowDiscoverFragment.renderState(fragment, resource);
                }
            });
            RecyclerView recyclerView = (RecyclerView) findLocalView(R.id.explore_recyclerview);

            // Applies window insets to the recycler view using the PADDING_BOTTOM applier from
            // InsetsApplier.
            ViewInsets.doOnApplyWindowInsets(recyclerView, InsetsApplier.Companion.getPADDING_BOTTOM());

            recyclerView.setHasFixedSize(true);

            // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
            recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), 1, false));
            recyclerView.addOnItemTouchListener(new ScrollTouchListener());
            // The adapter receives the filterLauncher field inherited from HiltSupportFragment.
            DiscoverHeaderAdapter discoverHeaderAdapter = new DiscoverHeaderAdapter(this.filterLauncher);
            this.showAdapter = discoverHeaderAdapter;
            // With PREVENT_WHEN_EMPTY, a restored scroll position is held back until the adapter
            // has items, so a restore that happens before data arrives is not lost.
            discoverHeaderAdapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);
            DiscoverHeaderAdapter discoverHeaderAdapter2 = this.showAdapter;
            if (discoverHeaderAdapter2 != null) {
                recyclerView.setAdapter(discoverHeaderAdapter2);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("showAdapter");
                throw null;
            }
        } else {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        }
        trace.stop();

    }

    /**
     * Branches on the ordinal of resource.status, so reordering that enum changes which branch
     * runs. Ordinal 0 shows data, 1 shows the offline layout, and any other ordinal throws
     * NoWhenBranchMatchedException.
     * Returns null only when status 0 carries null data; in that case no view is touched.
     */
    public static final Unit renderState(ShowDiscoverFragment fragment, Resource resource) {
        // The resource itself is not null-checked here; the only caller in view, the observer in
        // onViewCreated, checks it first.
        if (fragment == null) {
            throw null;
        }
        int ordinal = resource.status.ordinal();
        Unit unit = null;
        if (ordinal == 0) {
            List list = (List) resource.data;
            if (list != null) {
                // An empty list reuses the offline layout with RetryClickListener and stops the
                // progress bar. The recyclerview's visibility is left as it was.
                if (!list.isEmpty()) {
                    LinearLayout linearLayout = (LinearLayout) fragment.findLocalView(R.id.no_internet_layout);
                    Intrinsics.checkNotNullExpressionValue(linearLayout, "no_internet_layout");
                    linearLayout.setVisibility(View.GONE);
                    DiscoverHeaderAdapter discoverHeaderAdapter = fragment.showAdapter;
                    if (discoverHeaderAdapter != null) {
                        // The adapter's own list is emptied and refilled, then
                        // notifyDataSetChanged rebinds every row; for example, a new list of 7
                        // items fully replaces an old list of 5.
                        List list2 = discoverHeaderAdapter.discoverModels;
                        list2.clear();
                        list2.addAll(list);
                        discoverHeaderAdapter.notifyDataSetChanged();

                        ((ContentLoadingProgressBar) fragment.findLocalView(R.id.progressBar)).hide();
                        // The recycler view is made visible here because the offline status hides
                        // it.
                        RecyclerView recyclerView = (RecyclerView) fragment.findLocalView(R.id.explore_recyclerview);
                        Intrinsics.checkNotNullExpressionValue(recyclerView, "explore_recyclerview");
                        recyclerView.setVisibility(View.VISIBLE);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("showAdapter");
                        throw null;
                    }
                } else {
                    LinearLayout linearLayout2 = (LinearLayout) fragment.findLocalView(R.id.no_internet_layout);
                    Intrinsics.checkNotNullExpressionValue(linearLayout2, "no_internet_layout");
                    linearLayout2.setVisibility(View.VISIBLE);
                    ((ContentLoadingProgressBar) fragment.findLocalView(R.id.progressBar)).hide();
                    ((MaterialButton) fragment.findLocalView(R.id.no_internet_retry)).setOnClickListener(new RetryClickListener(fragment));
                }
                unit = Unit.INSTANCE;
            }
        } else if (ordinal == 1) {
            ((ContentLoadingProgressBar) fragment.findLocalView(R.id.progressBar)).hide();
            // Offline status hides the progress bar and the list, then shows the offline layout
            // with NoInternetRetryListener on the retry button.
            RecyclerView recyclerView2 = (RecyclerView) fragment.findLocalView(R.id.explore_recyclerview);
            Intrinsics.checkNotNullExpressionValue(recyclerView2, "explore_recyclerview");
            recyclerView2.setVisibility(View.GONE);
            LinearLayout linearLayout3 = (LinearLayout) fragment.findLocalView(R.id.no_internet_layout);
            Intrinsics.checkNotNullExpressionValue(linearLayout3, "no_internet_layout");
            linearLayout3.setVisibility(View.VISIBLE);
            ((MaterialButton) fragment.findLocalView(R.id.no_internet_retry)).setOnClickListener(new NoInternetRetryListener(fragment));
            unit = Unit.INSTANCE;
        } else {
            throw new NoWhenBranchMatchedException();
        }
        // The observer in onViewCreated ignores this result; null only means status 0 came with no
        // data.
        return unit;
    }
}
