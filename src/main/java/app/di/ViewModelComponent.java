/*
 * Activity-level Hilt component that supplies view-model factories and builds fragment components.
 * getViewModelProviders maps seven view-model class names to providers, each a
 * ViewModelSwitchingProvider with its own id, created once and kept in a field.
 * getHiltInternalFactoryFactory gives Hilt's default factory the key set of that map, the
 * activity's Application and a ViewModelCImpl.Builder. The parent ActivityComponentBuilder links
 * this component back to the retained and singleton graphs.
 */
package app.di;

import android.app.Activity;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import java.util.Map;

import app.show.cache.CacheSession;
import app.show.cache.ScheduleSettings;
import app.show.cache.ServiceHolder;
import app.show.cache.TvMazeClient;
import app.show.cache.TvMazeServiceHolder;
import app.details.DetailsViewModelFactory;
import app.discover.filter.ShowDiscoverViewModelFactory;
import app.episode.dialog.RefreshViewModelFactory;
import com.jalravia.app.feature.person.PersonViewModelFactory;
import app.search.SearchViewModelFactory;
import app.showlist.inject.ShowListViewModelFactory;
import app.ui.watchlist.WatchListViewModelFactory;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.internal.MapBuilder;
import javax.inject.Provider;

public final class ViewModelComponent extends ActivityComponentBase
        implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint
{
    /**
     * The retained component this one was built from; through it this component reaches the
     * singleton graph.
     */
    public final ActivityComponentBuilder parentComponent;
    public volatile Provider<DetailsViewModelFactory> detailsViewModelProvider;
    public volatile Provider<PersonViewModelFactory> personViewModelProvider;
    public volatile Provider<RefreshViewModelFactory> refreshViewModelProvider;
    public volatile Provider<SearchViewModelFactory> searchViewModelProvider;
    public volatile Provider<ShowDiscoverViewModelFactory> showDiscoverViewModelProvider;
    public volatile Provider<ShowListViewModelFactory> showListViewModelProvider;
    public volatile Provider<WatchListViewModelFactory> watchListViewModelProvider;
    public volatile Provider<ServiceHolder> episodeCacheProvider;
    public volatile Provider<TvMazeClient> showRemoteSourceProvider;
    public volatile Provider<TvMazeServiceHolder> seasonRemoteSourceProvider;
    public volatile Provider<ScheduleSettings> scheduleSettingsProvider;
    public volatile Provider<CacheSession> castRepositoryProvider;

    /**
     * Built by ActivityComponentBuilder. The activity must be non-null before
     * getHiltInternalFactoryFactory is called, because that method reads
     * activity.getApplication().
     */
    public ViewModelComponent(ActivityComponentBuilder parentComponent, Activity activity, ComponentBase componentBase) {
        super();
        this.parentComponent = parentComponent;
        this.activity = activity;
    }

    public final Activity activity;

    /**
     * Returns a new map on each call, but each provider in it is created on the first call and
     * reused; the ids used are 0, 2, 5, 6, 7, 9 and 10.
     */
    public final Map<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> getViewModelProviders() {
        // Sized for the seven entries put below.
        final MapBuilder builder = MapBuilder.newMapBuilder(7);
        Provider<DetailsViewModelFactory> detailsViewModelProvider = this.detailsViewModelProvider;
        if (detailsViewModelProvider == null) {
            detailsViewModelProvider = new ViewModelSwitchingProvider<>(this, 0);
            this.detailsViewModelProvider = detailsViewModelProvider;
        }
        // Keys are plain class-name strings, so renaming a view-model class does not change them.
        builder.put("com.fendania.nextepisode.feature.detail.DetailsViewModel", detailsViewModelProvider);
        Provider<PersonViewModelFactory> personViewModelProvider = this.personViewModelProvider;
        if (personViewModelProvider == null) {
            personViewModelProvider = new ViewModelSwitchingProvider<>(this,2);
            this.personViewModelProvider = personViewModelProvider;
        }
        builder.put("com.fendania.nextepisode.feature.person.PersonViewModel", personViewModelProvider);
        Provider<RefreshViewModelFactory> refreshViewModelProvider = this.refreshViewModelProvider;
        if (refreshViewModelProvider == null) {
            refreshViewModelProvider = new ViewModelSwitchingProvider<>(this,5);
            this.refreshViewModelProvider = refreshViewModelProvider;
        }
        builder.put("com.fendania.nextepisode.feature.episode.RefreshViewModel", refreshViewModelProvider);
        Provider<SearchViewModelFactory> searchViewModelProvider = this.searchViewModelProvider;
        if (searchViewModelProvider == null) {
            searchViewModelProvider = new ViewModelSwitchingProvider<>(this,6);
            this.searchViewModelProvider = searchViewModelProvider;
        }
        builder.put("com.fendania.nextepisode.feature.search.SearchViewModel", searchViewModelProvider);
        Provider<ShowDiscoverViewModelFactory> showDiscoverViewModelProvider = this.showDiscoverViewModelProvider;
        if (showDiscoverViewModelProvider == null) {
            showDiscoverViewModelProvider = new ViewModelSwitchingProvider<>(this, 7);
            this.showDiscoverViewModelProvider = showDiscoverViewModelProvider;
        }
        builder.put("com.fendania.nextepisode.feature.discover.ShowDiscoverViewModel", showDiscoverViewModelProvider);
        Provider<ShowListViewModelFactory> showListViewModelProvider = this.showListViewModelProvider;
        if (showListViewModelProvider == null) {
            showListViewModelProvider = new ViewModelSwitchingProvider<>(this,9);
            this.showListViewModelProvider = showListViewModelProvider;
        }
        builder.put("com.fendania.nextepisode.feature.userlist.ShowListViewModel", showListViewModelProvider);
        Provider<WatchListViewModelFactory> watchListViewModelProvider = this.watchListViewModelProvider;
        if (watchListViewModelProvider == null) {
            watchListViewModelProvider = new ViewModelSwitchingProvider<>(this,10);
            this.watchListViewModelProvider = watchListViewModelProvider;
        }
        builder.put("com.fendania.nextepisode.feature.watchlist.WatchListViewModel", watchListViewModelProvider);
        return builder.build();
    }

    /** Hilt entry point: the view-model factories of this activity and its fragments. */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Only the key set of the map reaches Hilt's factory here; building the map also creates
        // and stores any missing providers.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                activity.getApplication(), getViewModelProviders().keySet(),
                new ViewModelCImpl.Builder(this));
    }

    /** Hilt entry point: builds the component of a fragment of this activity. */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        // Each call returns a new builder. If fragment() is not called before build(), the
        // FragmentComponent receives a null fragment.
        return new FragmentComponentBuilder() {
            private androidx.fragment.app.Fragment fragment;

            @Override
            public FragmentComponentBuilder fragment(androidx.fragment.app.Fragment fragment) {
                this.fragment = fragment;
                return this;
            }

            @Override
            public dagger.hilt.android.components.FragmentComponent build() {
                // Passes this component as parent, so the fragment component can reach the
                // activity and the graphs above it.
                return new FragmentComponent(ViewModelComponent.this, fragment, null);
            }
        };
    }
}
