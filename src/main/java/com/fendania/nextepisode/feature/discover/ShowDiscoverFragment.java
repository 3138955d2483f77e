package com.fendania.nextepisode.feature.discover;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.perf.metrics.Trace;
import com.fendania.nextepisode.R;

import app.di.Refreshable;
import core.result.Resource;
import app.discover.filter.HiltSupportFragment;
import app.discover.filter.NoInternetRetryListener;
import app.discover.filter.RetryClickListener;
import app.discover.adapters.DiscoverHeaderAdapter;
import app.ui.ScrollTouchListener;

import j0.q.s;
import j0.v.d.z0;

import java.util.HashMap;
import java.util.List;

import p0.c;
import p0.d;
import p0.l;
import p0.q.b.g;
import p0.q.b.m;

import unnamed.FragmentSupplier;
import unnamed.ViewModelStoreSupplier;

public final class ShowDiscoverFragment extends HiltSupportFragment implements Refreshable {

    /**
     * Maps view id to View. Created lazily by findLocalView and emptied by c0() and
     * setupContent().
     */
    public HashMap viewCache;

    public DiscoverHeaderAdapter showAdapter;
    public final c viewModel$delegate = j0.b.k.e0.P(
            this,
            m.a(ShowDiscoverViewModel.class),
            new ViewModelStoreSupplier(4, new FragmentSupplier(0, this)),
            null
    );

    /**
     * Returns null without caching anything while K is null. A null result from findViewById is
     * stored but reads back as null, so that id is looked up again on the next call.
     */
    @Override
    public View findLocalView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            View view2 = this.K;
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    /**
     * Cleared after super.c0() so later lookups go back to findViewById instead of returning
     * previously cached views.
     */
    @Override
    public void c0() {
        super.c0();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void refresh() {
        ((ShowDiscoverViewModel) this.viewModel$delegate.getValue()).loadShows();
    }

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
    public void u0(View view, Bundle bundle) {
        Trace trace = k0.d.c.w.a.b("ShowDiscoverOnViewCreated");
        if (view != null) {
            // renderState needs showAdapter for a non-empty status-0 list and throws through g.h
            // while it is null; showAdapter is assigned further down in this method.
            super.u0(view, bundle);
            ((ShowDiscoverViewModel) this.viewModel$delegate.getValue()).discoverState.f(I(), new s() {
                @Override
                public void a(Object o) {
                    Resource resource = (Resource) o;
                    ShowDiscoverFragment fragment = ShowDiscoverFragment.this;
                    g.b(resource, "it");
                    ShowDiscoverFragment.renderState(fragment, resource);
                }
            });
            RecyclerView recyclerView = (RecyclerView) findLocalView(R.id.explore_recyclerview);

            k0.d.a.b.e.t.d.p(recyclerView);

            recyclerView.setHasFixedSize(true);

            G0();
            recyclerView.setLayoutManager(new LinearLayoutManager(1, false));
            recyclerView.addOnItemTouchListener(new ScrollTouchListener());
            DiscoverHeaderAdapter discoverHeaderAdapter = new DiscoverHeaderAdapter(this.filterLauncher);
            this.showAdapter = discoverHeaderAdapter;
            // Set before the adapter is attached to recyclerView below.
            discoverHeaderAdapter.c_3 = z0.PREVENT_WHEN_EMPTY;
            discoverHeaderAdapter.a_3.g();
            DiscoverHeaderAdapter discoverHeaderAdapter2 = this.showAdapter;
            if (discoverHeaderAdapter2 != null) {
                recyclerView.setAdapter(discoverHeaderAdapter2);
            } else {
                g.h("showAdapter");
                throw null;
            }
        } else {
            g.g("view");
            throw null;
        }
        trace.stop();

    }

    /**
     * Branches on the ordinal of resource.status, so reordering that enum changes which branch
     * runs. Ordinal 0 shows data, 1 shows the offline layout, and any other ordinal throws d.
     * Returns null only when status 0 carries null data; in that case no view is touched.
     */
    public static final l renderState(ShowDiscoverFragment fragment, Resource resource) {
        if (fragment == null) {
            throw null;
        }
        int ordinal = resource.status.ordinal();
        l unit = null;
        if (ordinal == 0) {
            List list = (List) resource.data;
            if (list != null) {
                // An empty list reuses the offline layout with RetryClickListener. The
                // recyclerview's visibility is left as it was.
                if (!list.isEmpty()) {
                    LinearLayout linearLayout = (LinearLayout) fragment.findLocalView(R.id.no_internet_layout);
                    g.b(linearLayout, "no_internet_layout");
                    linearLayout.setVisibility(8);
                    DiscoverHeaderAdapter discoverHeaderAdapter = fragment.showAdapter;
                    if (discoverHeaderAdapter != null) {
                        List list2 = discoverHeaderAdapter.items;
                        // Items are replaced, not appended, so each emission shows exactly the
                        // latest list.
                        list2.clear();
                        list2.addAll(list);
                        discoverHeaderAdapter.a_3.b();

                        ((ContentLoadingProgressBar) fragment.findLocalView(R.id.progressBar)).a();
                        RecyclerView recyclerView = (RecyclerView) fragment.findLocalView(R.id.explore_recyclerview);
                        g.b(recyclerView, "explore_recyclerview");
                        recyclerView.setVisibility(0);
                    } else {
                        g.h("showAdapter");
                        throw null;
                    }
                } else {
                    LinearLayout linearLayout2 = (LinearLayout) fragment.findLocalView(R.id.no_internet_layout);
                    g.b(linearLayout2, "no_internet_layout");
                    linearLayout2.setVisibility(0);
                    ((MaterialButton) fragment.findLocalView(R.id.no_internet_retry)).setOnClickListener(new RetryClickListener(fragment));
                }
                unit = l.a;
            }
        } else if (ordinal == 1) {
            ((ContentLoadingProgressBar) fragment.findLocalView(R.id.progressBar)).a();
            RecyclerView recyclerView2 = (RecyclerView) fragment.findLocalView(R.id.explore_recyclerview);
            g.b(recyclerView2, "explore_recyclerview");
            // 8 is View.GONE and 0 is View.VISIBLE.
            recyclerView2.setVisibility(8);
            LinearLayout linearLayout3 = (LinearLayout) fragment.findLocalView(R.id.no_internet_layout);
            g.b(linearLayout3, "no_internet_layout");
            linearLayout3.setVisibility(0);
            ((MaterialButton) fragment.findLocalView(R.id.no_internet_retry)).setOnClickListener(new NoInternetRetryListener(fragment));
            unit = l.a;
        } else {
            throw new d();
        }
        return unit;
    }
}
