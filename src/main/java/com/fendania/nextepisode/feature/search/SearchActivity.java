/*
 * Lets the user search for shows. On submit the query goes to SearchViewModel, and the returned
 * list appears in a RecyclerView with a result count. onCreate sets up the shared-element
 * transitions, the window bars, the search bar listener and the list layout, then observes the
 * view model's searchResults and passes each update to handleSearchResult. The list adapter is
 * built lazily and shares this activity's analytics instance, CompositeDisposable and result
 * launcher. The launcher passes on a successful result from any screen it opens as this activity's
 * own result. Views are found through a per-activity id cache.
 */
package com.fendania.nextepisode.feature.search;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.transition.platform.MaterialArcMotion;
import com.google.android.material.transition.platform.MaterialContainerTransform;
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import app.search.SearchBaseActivity;
import app.search.ShowListAdapter;
import core.result.Resource;
import app.util.EpisodeSyncManager;
import app.ui.KeyboardHideScrollListener;
import com.fendania.nextepisode.R;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import unnamed.ViewModelFactoryProvider;
import unnamed.ViewModelStoreSupplier;

public final class SearchActivity extends SearchBaseActivity {
    /**
     * Map from view id to the view found for it, created on the first lookup by
     * _$_findCachedViewById.
     */
    public HashMap viewCache;
    public FirebaseAnalytics firebaseAnalytics;
    public EpisodeSyncManager tvMazeUser;
    /**
     * Handed to the adapter, which may add its own subscriptions here; onDestroy disposes all of
     * them together.
     */
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();
    public final Lazy viewModel;
    public final ActivityResultLauncher<Intent> resultLauncher;
    public final Lazy adapter;

    public SearchActivity() {
        super(R.layout.activity_show_search);
        ViewModelFactoryProvider factoryProducer = new ViewModelFactoryProvider(7, this);
        // The view model is created on the first getValue and kept in this activity's
        // ViewModelStore, so it and its searchResults survive configuration changes such as
        // rotation.
        viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(SearchViewModel.class), new ViewModelStoreSupplier(7, this), factoryProducer);
        ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
        ActivityResultCallback<ActivityResult> callback = new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                // A success from any screen opened through
                // resultLauncher is passed on as this activity's own result.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    SearchActivity.this.setResult(-1);
                }
            }
        };
        // Registration happens during construction because registerForActivityResult must be
        // called before the activity reaches the STARTED state.
        resultLauncher = registerForActivityResult(contract, callback);
        // Builds the adapter on first access, once the injected dependencies are available.
        final class AdapterInitializer extends Lambda<ShowListAdapter> implements Function0<ShowListAdapter> {
            @Override
            public ShowListAdapter invoke() {
                // firebaseAnalytics is assigned in onCreate, and onCreate's first getAdapter call
                // comes after that assignment, so the adapter receives that instance.
                FirebaseAnalytics analytics = SearchActivity.this.getFirebaseAnalytics();
                SearchActivity activity = SearchActivity.this;
                EpisodeSyncManager tvMazeUser = activity.tvMazeUser;
                CompositeDisposable disposables = activity.compositeDisposable;
                ActivityResultLauncher<Intent> launcher = activity.resultLauncher;
                return new ShowListAdapter(analytics, tvMazeUser, disposables, launcher);
            }

            public AdapterInitializer() {
                super(0);
            }
        }
        AdapterInitializer adapterInitializer = new AdapterInitializer();
        // The adapter is built once, on the first getAdapter call, and the same instance is
        // returned after that.
        adapter = LazyKt.lazy(adapterInitializer);
    }

    /**
     * Returns null and changes nothing when a success carries no data. Otherwise it returns
     * Unit.INSTANCE. An error (ordinal 1) carries no data and is still shown. Status ordinals other
     * than 0 and 1 update nothing.
     */
    public static final Unit handleSearchResult(SearchActivity activity, Resource resource) {
        Unit result = null;
        List shows = (List) resource.data;
        if (shows != null || resource.status.ordinal() == 1) {
            // ordinal 0: results loaded, ordinal 1: search failed
            int ordinal = resource.status.ordinal();
            if (ordinal != 0) {
                if (ordinal == 1) {
                    // The count is cleared and the list hidden, so results from an earlier search
                    // are not left on screen beside the error.
                    TextView resultCount = (TextView) activity._$_findCachedViewById(R.id.resultCount);
                    resultCount.setText("");
                    ViewGroup recycler = (RecyclerView) activity._$_findCachedViewById(R.id.search_recyclerview);
                    recycler.setVisibility(View.GONE);
                    String message = null;
                    Throwable error = resource.error;
                    // The toast appears only when an error exists and has a non-null message;
                    // otherwise the failure shows only as the empty count and hidden list.
                    if (error != null) {
                        message = error.getMessage();
                    }
                    if (message != null) {
                        Toast.makeText(activity, resource.error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                TextView resultCount = (TextView) activity._$_findCachedViewById(R.id.resultCount);
                // For 1234 shows the number is formatted with the default locale's grouping,
                // giving "1,234" in an English locale, and placed into the search_results_count
                // string.
                resultCount.setText(activity.getString(R.string.search_results_count,
                        NumberFormat.getInstance().format(Integer.valueOf(shows.size()))));
                // An empty result hides the list but leaves the adapter's previous items in place;
                // the next non-empty result replaces them.
                if (shows.isEmpty()) {
                    ViewGroup recycler = (RecyclerView) activity._$_findCachedViewById(R.id.search_recyclerview);
                    recycler.setVisibility(View.GONE);
                } else {
                    ShowListAdapter showListAdapter = activity.getAdapter();
                    // The adapter gets its own mutable copy of the list, and notifyDataSetChanged
                    // rebinds every row because no per-item difference is computed.
                    showListAdapter.shows = CollectionsKt.toMutableList(shows);
                    showListAdapter.notifyDataSetChanged();
                    ViewGroup recycler = (RecyclerView) activity._$_findCachedViewById(R.id.search_recyclerview);
                    // The list is made visible again before the layout animation is scheduled,
                    // because an earlier empty or failed search may have hidden it.
                    recycler.setVisibility(View.VISIBLE);
                    ((RecyclerView) activity._$_findCachedViewById(R.id.search_recyclerview)).scheduleLayoutAnimation();
                }
            }
            result = Unit.INSTANCE;
        }
        return result;
    }

    public final FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // A launching screen whose shared element uses the transition name "search" morphs into
        // this whole content root.
        View content = findViewById(android.R.id.content);
        content.setTransitionName("search");
        setEnterSharedElementCallback(new MaterialContainerTransformSharedElementCallback());
        Window window = getWindow();
        // Enter: 300 ms along an arc, fading through, with the container, start and end colors all
        // transparent.
        MaterialContainerTransform enterTransform = new MaterialContainerTransform();
        enterTransform.addTarget(android.R.id.content);
        enterTransform.setPathMotion(new MaterialArcMotion());
        enterTransform.setFadeMode(MaterialContainerTransform.FADE_MODE_THROUGH);
        int transparent = ContextCompat.getColor(this, R.color.transparent);
        enterTransform.setContainerColor(transparent);
        enterTransform.setStartContainerColor(transparent);
        enterTransform.setEndContainerColor(transparent);
        enterTransform.setDuration(300L);
        window.setSharedElementEnterTransition(enterTransform);
        Window returnWindow = getWindow();
        // Return: 200 ms, filled with colorSecondary, the same color the navigation bar gets
        // below.
        MaterialContainerTransform returnTransform = new MaterialContainerTransform();
        returnTransform.addTarget(android.R.id.content);
        returnTransform.setFadeMode(MaterialContainerTransform.FADE_MODE_THROUGH);
        int color = getColor(R.color.colorSecondary);
        returnTransform.setContainerColor(color);
        returnTransform.setStartContainerColor(color);
        returnTransform.setEndContainerColor(color);
        returnTransform.setPathMotion(new MaterialArcMotion());
        returnTransform.setDuration(200L);
        returnWindow.setSharedElementReturnTransition(returnTransform);
        super.onCreate(bundle);
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(this);
        firebaseAnalytics = instance;
        Window barWindow = getWindow();
        // With decor fitting off, the layout draws behind the status and navigation bars.
        WindowCompat.setDecorFitsSystemWindows(barWindow, false);
        Window navigationWindow = getWindow();
        navigationWindow.setNavigationBarColor(getColor(R.color.colorSecondary));
        ((SearchView) _$_findCachedViewById(R.id.searchBar)).requestFocus();
        ((SearchView) _$_findCachedViewById(R.id.searchBar)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (query != null) {
                    ((SearchViewModel) viewModel.getValue()).search(query);
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone starts no search, and returning false leaves text changes to
                // SearchView's default handling.
                return false;
            }
        });
        Resources resources = getResources();
        // Landscape shows a two-column grid; any other orientation shows a vertical list.
        if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            RecyclerView recycler = (RecyclerView) _$_findCachedViewById(R.id.search_recyclerview);
            recycler.setLayoutManager(new GridLayoutManager(this, 2));
        } else {
            RecyclerView recycler = (RecyclerView) _$_findCachedViewById(R.id.search_recyclerview);
            recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        }
        RecyclerView recycler = (RecyclerView) _$_findCachedViewById(R.id.search_recyclerview);
        // Fixed size tells RecyclerView that adapter changes don't alter its own size, so updates
        // need not remeasure it.
        recycler.setHasFixedSize(true);
        recycler.addOnScrollListener(new KeyboardHideScrollListener());
        RecyclerView.Adapter showsAdapter = getAdapter();
        // Saved scroll state is restored only once the adapter has items, not onto an empty list.
        showsAdapter.setStateRestorationPolicy(RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY);
        recycler.setAdapter(getAdapter());
        ((SearchViewModel) viewModel.getValue()).searchResults.observe(this, new Observer() {
            @Override
            public void onChanged(Object o1) {
                Resource resource = (Resource) o1;
                SearchActivity activity = SearchActivity.this;
                SearchActivity.handleSearchResult(activity, resource);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Disposing the shared set ends every subscription the adapter added to it.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    public final ShowListAdapter getAdapter() {
        return (ShowListAdapter) adapter.getValue();
    }

    public View _$_findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        // A missing id is stored as null and searched for again on the next call; a found view is
        // served from the map after that.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
