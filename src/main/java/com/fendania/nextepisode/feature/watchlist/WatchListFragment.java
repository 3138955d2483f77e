/*
 * Shows the watch list: the fragment observes WatchListViewModel.showsResult and switches between
 * a RecyclerView of shows, an error layout with a retry button, a filter notice and an empty view
 * whose button uses AddSampleClickListener. The view model and the ShowWatchListAdapter are both
 * created lazily on first use. The adapter is handed the fragment's Realm, analytics, preferences
 * and CompositeDisposable, and onDestroy disposes that container. Views are looked up by id
 * through findLocalView and cached in viewCache, which onDestroyView and setupContent clear.
 * refresh asks the view model to reload.
 */
package com.fendania.nextepisode.feature.watchlist;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkManager;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import com.fendania.nextepisode.R;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.exceptions.CompositeException;

import java.util.HashMap;
import java.util.List;

import app.di.Refreshable;
import app.di.SyncObserver;
import app.model.Show2;
import core.result.Resource;
import app.ui.watchlist.AddSampleClickListener;
import app.ui.watchlist.HiltFragmentBase;
import app.ui.watchlist.RetryClickListener;
import app.ui.watchlist.ShowWatchListAdapter;
import app.util.EpisodeSyncManager;
import app.util.ViewInsets;
import app.ui.ScrollTouchListener;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import unnamed.FragmentSupplier;
import unnamed.InsetsApplier;
import unnamed.ViewModelStoreSupplier;

public final class WatchListFragment extends HiltFragmentBase implements Refreshable {
    /**
     * Creating the lazy does not build the view model; that happens on the first getViewModel()
     * call.
     */
    public final Lazy viewModelLazy;
    public final CompositeDisposable compositeDisposable;
    public final Lazy adapterLazy;
    /**
     * Maps view ids to views found under getView(); it is created on first lookup and cleared
     * whenever the view hierarchy is torn down, so stale views are not handed out.
     */
    public HashMap viewCache;

    /**
     * Read only once, when adapterLazy first builds the adapter, so it must be set before the
     * first getAdapter() call; a later change does not reach an adapter that already exists.
     */
    public EpisodeSyncManager tvMazeUser;

    public WatchListFragment() {
        super(R.layout.fragment_show_list);
        FragmentSupplier ownerProducer = new FragmentSupplier(2, this);
        viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(WatchListViewModel.class), new ViewModelStoreSupplier(10, ownerProducer), null);
        this.compositeDisposable = new CompositeDisposable();

        // The block runs once, on the first getAdapter() call, so the Realm, analytics and
        // preferences it reads must be available by then; the same adapter is then kept for the
        // fragment's whole life.
        adapterLazy = LazyKt.lazy(new Function0<ShowWatchListAdapter>() {
            @Override
            public ShowWatchListAdapter invoke() {
                io.realm.Realm realm = getRealm();
                EpisodeSyncManager user = tvMazeUser;
                FirebaseAnalytics analytics = getAnalytics();
                SharedPreferences preferences = sharedPreferences.get();
                // The adapter shares the fragment's compositeDisposable, so anything it adds there
                // is disposed in onDestroy.
                return new ShowWatchListAdapter(realm, user, compositeDisposable, analytics, preferences);
            }
        });

    }

    public final ShowWatchListAdapter getAdapter() {
        return (ShowWatchListAdapter) adapterLazy.getValue();
    }

    private final WatchListViewModel getViewModel() {
        return (WatchListViewModel) viewModelLazy.getValue();
    }

    /**
     * Returns the cached view for id, or else finds it under getView() and caches the result. With
     * no root view it returns null and caches nothing. A lookup that finds nothing stores null,
     * which the next call treats as a miss and looks up again.
     */
    @Override
    public View findLocalView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The container is disposed only when the fragment itself is destroyed, not with each
        // view, matching the adapter that adapterLazy keeps across view recreation.
        this.compositeDisposable.dispose();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the hierarchy just destroyed; clearing the cache makes the next
        // onViewCreated look them up again in the new one.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }


    @Override
    public void refresh() {
        // The reloaded result comes back through the showsResult observer set in onViewCreated, not through a
        // return value.
        getViewModel().loadWatchList();
    }

    @Override
    public void setupContent() {
        // Dropping the cached views sends later findLocalView calls back to the current view
        // hierarchy.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The trace spans all of the setup below and is stopped as the last step of this method.
        Trace trace = FirebasePerformance.startTrace("WatchListOnViewCreated");
        super.onViewCreated(view, savedInstanceState);

        WatchListViewModel viewModel = getViewModel();

        // Tied to the view lifecycle owner, the observer is removed when the view is destroyed,
        // and it receives the value already held in showsResult once the view starts, so a load
        // that finished before the view existed still shows.
        viewModel.showsResult.observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object value) {
                updateShowsState((Resource) value);
            }
        });
        // The alarm worker that following a show enqueues stores the new shows: the list reloads when it ends.
        WorkManager.getInstance(requireContext()).getWorkInfosForUniqueWorkLiveData("worker_alarm_manual").observe(getViewLifecycleOwner(), new SyncObserver<>(this));

        RecyclerView recyclerView = (RecyclerView)this.findLocalView(R.id.showslist_recyclerview);
        ViewInsets.doOnApplyWindowInsets(recyclerView, InsetsApplier.Companion.getPADDING_BOTTOM());
        // Tells RecyclerView that changes to the adapter's contents do not change its own size, so
        // it can skip measuring itself again on each update.
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnItemTouchListener(new ScrollTouchListener());
        // Orientation 1 is vertical, and the list is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(this.requireContext(), 1, false));
        RecyclerView.Adapter adapter = this.getAdapter();
        // PREVENT_WHEN_EMPTY holds back the saved scroll position until the adapter has items, so
        // the position is not applied to, and lost on, an empty list.
        adapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);

        recyclerView.setAdapter(this.getAdapter());
        trace.stop();
    }

    /**
     * Picks a screen by the status ordinal: 1 is the error layout, 0 shows the data, and any other
     * ordinal throws NoWhenBranchMatchedException.
     */
    private final void updateShowsState(Resource resource) {
        LinearLayout noInternetLayout;
        switch(resource.status.ordinal()) {
            // Error screen: the list, empty view and progress bar are hidden before the
            // no-internet layout and its message are shown, and the retry button gets a new
            // RetryClickListener on each error.
            case 1:
                RecyclerView recyclerView = (RecyclerView) this.findLocalView(R.id.showslist_recyclerview);
                recyclerView.setVisibility(View.GONE);
                LinearLayout linearLayout = (LinearLayout) this.findLocalView(R.id.showslist_empty_view);
                linearLayout.setVisibility(View.GONE);

                ((ContentLoadingProgressBar) this.findLocalView(R.id.progressBar)).hide();

                noInternetLayout = (LinearLayout) this.findLocalView(R.id.no_internet_layout);
                noInternetLayout.setVisibility(View.VISIBLE);
                Throwable throwable = resource.error;
                // For a CompositeException, the message comes from the first entry of its list, so
                // that list must not be empty. A null throwable leaves the text null.
                if (throwable != null && throwable instanceof CompositeException) {
                    TextView error_message = (TextView) this.findLocalView(R.id.error_message);
                    error_message.setText(((CompositeException) throwable).getExceptions().get(0).getMessage());
                } else {
                    TextView error_message = (TextView) this.findLocalView(R.id.error_message);
                    error_message.setText(throwable != null ? throwable.getMessage() : null);
                }
                ((MaterialButton) this.findLocalView(R.id.no_internet_retry)).setOnClickListener(new RetryClickListener(this));
                break;
            case 0:
                List shows = (List) resource.data;
                // A success with null data changes no views, so the screen keeps whatever state it
                // had before.
                if (shows == null) break;

                noInternetLayout = (LinearLayout) this.findLocalView(R.id.no_internet_layout);
                noInternetLayout.setVisibility(View.GONE);

                // An empty result is split by whether Realm holds any Show2 at all. If it holds
                // some, the filter notice shows with the watch-list subtitle and its filter button
                // hidden; if it holds none, the empty view shows with its add button wired.
                if(shows.isEmpty()){
                    RecyclerView showslist_recyclerview = (RecyclerView) this.findLocalView(R.id.showslist_recyclerview);
                    showslist_recyclerview.setVisibility(View.GONE);
                    ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) this.findLocalView(R.id.progressBar);
                    progressBar.hide();

                    // The Realm query runs on the thread that delivers LiveData values to
                    // observe(), which is the main thread.
                    if (!getRealm().where(Show2.class).findAll().isEmpty()) {
                        LinearLayout filterView = (LinearLayout) this.findLocalView(R.id.showslist_filter_view);
                        filterView.setVisibility(View.VISIBLE);
                        LinearLayout emptyView = (LinearLayout) this.findLocalView(R.id.showslist_empty_view);
                        emptyView.setVisibility(View.GONE);

                        MaterialButton show_filters = (MaterialButton) this.findLocalView(R.id.show_filters);
                        show_filters.setVisibility(View.GONE);

                        TextView show_filters_subtitle = (TextView) this.findLocalView(R.id.show_filters_subtitle);
                        show_filters_subtitle.setText((CharSequence)this.getString((int)R.string.empty_show_list_subtitle_watchlist));

                    } else {
                        LinearLayout emptyView = (LinearLayout) this.findLocalView(R.id.showslist_empty_view);
                        emptyView.setVisibility(View.VISIBLE);
                        LinearLayout filterView = (LinearLayout) this.findLocalView(R.id.showslist_filter_view);
                        filterView.setVisibility(View.GONE);
                        ((MaterialButton) this.findLocalView(R.id.add_example_shows)).setOnClickListener(new AddSampleClickListener(this));

                    }
                }else{
                    LinearLayout no_internet_layout = (LinearLayout) this.findLocalView(R.id.no_internet_layout);
                    no_internet_layout.setVisibility(View.GONE);
                    LinearLayout showslist_empty_view = (LinearLayout) this.findLocalView(R.id.showslist_empty_view);
                    showslist_empty_view.setVisibility(View.GONE);
                    LinearLayout showslist_filter_view = (LinearLayout) this.findLocalView(R.id.showslist_filter_view);
                    showslist_filter_view.setVisibility(View.GONE);

                    ShowWatchListAdapter adapter = getAdapter();
                    // toMutableList gives the adapter a new list, so later changes to the emitted
                    // list do not reach it. notifyDataSetChanged then redraws every row, since no
                    // finer change is reported.
                    adapter.setShowItems(CollectionsKt.toMutableList(shows));
                    adapter.notifyDataSetChanged();

                    ContentLoadingProgressBar pb  = (ContentLoadingProgressBar) this.findLocalView(R.id.progressBar);
                    pb.hide();

                    RecyclerView showslist_recyclerview = (RecyclerView) this.findLocalView(R.id.showslist_recyclerview);
                    showslist_recyclerview.setVisibility(View.VISIBLE);


                }
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

    }
}
