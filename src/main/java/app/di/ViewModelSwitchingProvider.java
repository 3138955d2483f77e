/*
 * Each view-model factory is built with providers rather than ready objects, so its dependencies
 * are resolved only when a view model is created. Nested providers of this class are made lazily
 * with another id and kept in fields of the view-model component. Singleton-level providers are
 * made with SingletonSwitchingProvider and kept on the singleton component, which is reached
 * through parentComponent.component. Leaf cases pull the service, context, schedulers, preferences
 * and repository from that singleton component on each call.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import app.network.tvmaze.TvMazeService;
import app.show.cache.CacheSession;
import app.show.cache.ScheduleSettings;
import app.show.cache.ServiceHolder;
import app.show.cache.ShowCacheLoader;
import app.show.cache.ShowDbRepository;
import app.show.cache.ShowRepository;
import app.show.cache.SortedShowsSource;
import app.show.cache.TvMazeClient;
import app.show.cache.TvMazeServiceHolder;
import app.details.DetailsViewModelFactory;
import app.discover.filter.ShowDiscoverViewModelFactory;
import com.jalravia.app.feature.person.PersonViewModelFactory;
import app.episode.dialog.RefreshViewModelFactory;
import app.search.SearchViewModelFactory;
import app.showlist.inject.ShowListViewModelFactory;
import app.ui.watchlist.WatchListViewModelFactory;
import app.util.AppRxSchedulers;
import javax.inject.Provider;

/**
 * One provider class covers every view-model level binding, and id picks what get() builds. Every
 * call builds a new object; only the nested providers are stored on the components.
 */
public final class ViewModelSwitchingProvider<T> implements Provider<T> {
    /**
     * Holds the lazily created provider fields; through its parentComponent.component it reaches
     * the singleton component that every case draws shared services from.
     */
    public final ViewModelComponent component;
    /**
     * Fixed at construction; values 0 to 11 are handled, and any other value reaches the default
     * and throws.
     */
    public final int id;

    public ViewModelSwitchingProvider(ViewModelComponent viewModelComponent, int i) {
        this.component = viewModelComponent;
        this.id = i;
    }

    /**
     * Dispatches only on id, so one instance always builds the same kind of object. For example, a
     * provider made with id 3 returns a new TvMazeClient on each call.
     */
    @Override
    public T get() {
        // Ids must match those used where these providers are created: 0, 2, 5, 6, 7, 9 and 10
        // build view-model factories, while 1, 3, 4, 8 and 11 build their dependencies.
        switch (this.id) {
            case 0:
                {
                    ViewModelComponent viewModelComponent = this.component;
                    Provider<ServiceHolder> episodeCacheProvider = viewModelComponent.episodeCacheProvider;
                    // Created on first use and stored on the component, so later factories share
                    // this provider.
                    if (episodeCacheProvider == null) {
                        episodeCacheProvider = new ViewModelSwitchingProvider<>(viewModelComponent, 1);
                        viewModelComponent.episodeCacheProvider = episodeCacheProvider;
                    }
                    // Reached through the parent component, so the lazy fields set below live on
                    // the app-wide component rather than on this one.
                    SingletonComponent singletonComponent = viewModelComponent.parentComponent.component;
                    // Singleton-level providers are stored on the singleton component, so every
                    // activity shares them.
                    Provider<ShowCacheLoader> showCacheLoaderProvider = singletonComponent.tvMazeRemoteSourceProvider;
                    if (showCacheLoaderProvider == null) {
                        showCacheLoaderProvider = new SingletonSwitchingProvider<>(singletonComponent, 2);
                        singletonComponent.tvMazeRemoteSourceProvider = showCacheLoaderProvider;
                    }
                    // The schedulers provider is asked of the singleton component again for each
                    // factory and is not stored in a field here.
                    Provider<AppRxSchedulers> schedulersProvider = viewModelComponent.parentComponent.component.getSchedulersProvider();
                    // The factory holds only providers, so no ServiceHolder or ShowCacheLoader
                    // exists until the factory asks for one.
                    return (T) new DetailsViewModelFactory(episodeCacheProvider, showCacheLoaderProvider, schedulersProvider);
                }
            case 1:
                {
                    // Not scoped: each get builds a new holder around the shared service.
                    TvMazeService tvMazeService = this.component.parentComponent.component.getTvMazeService();
                    return (T) new ServiceHolder(tvMazeService);
                }
            case 2:
                {
                    ViewModelComponent viewModelComponent = this.component;
                    // Ids 3 and 4 are the targets of these two providers; both wrap the
                    // TvMazeService, one as a TvMazeClient and one as a TvMazeServiceHolder.
                    Provider<TvMazeClient> showRemoteSourceProvider = viewModelComponent.showRemoteSourceProvider;
                    if (showRemoteSourceProvider == null) {
                        showRemoteSourceProvider = new ViewModelSwitchingProvider<>(viewModelComponent, 3);
                        viewModelComponent.showRemoteSourceProvider = showRemoteSourceProvider;
                    }
                    Provider<TvMazeServiceHolder> seasonRemoteSourceProvider = viewModelComponent.seasonRemoteSourceProvider;
                    if (seasonRemoteSourceProvider == null) {
                        seasonRemoteSourceProvider = new ViewModelSwitchingProvider<>(viewModelComponent, 4);
                        viewModelComponent.seasonRemoteSourceProvider = seasonRemoteSourceProvider;
                    }
                    Provider<AppRxSchedulers> schedulersProvider = viewModelComponent.parentComponent.component.getSchedulersProvider();
                    // Each person factory from this component gets the same two stored provider
                    // objects, though every get on them builds a new client or holder.
                    return (T) new PersonViewModelFactory(showRemoteSourceProvider, seasonRemoteSourceProvider, schedulersProvider);
                }
            case 3:
                {
                    // getTvMazeService is called on every get; whether it returns one shared
                    // service depends on the singleton component.
                    TvMazeService tvMazeService = this.component.parentComponent.component.getTvMazeService();
                    return (T) new TvMazeClient(tvMazeService);
                }
            case 4:
                {
                    TvMazeService tvMazeService = this.component.parentComponent.component.getTvMazeService();
                    return (T) new TvMazeServiceHolder(tvMazeService);
                }
            case 5:
                // This factory needs no dependencies.
                return (T) new RefreshViewModelFactory();
            case 6:
                {
                    ViewModelComponent viewModelComponent = this.component;
                    SingletonComponent singletonComponent = viewModelComponent.parentComponent.component;
                    // Read from the singleton component, so the search factory shares this
                    // provider with any other user of the tvMazeApiProvider field.
                    Provider<TvMazeService> tvMazeApiProvider = singletonComponent.tvMazeApiProvider;
                    if (tvMazeApiProvider == null) {
                        // Id 11 on the singleton provider is a different binding from id 11 here;
                        // ids only have meaning within their own provider class.
                        tvMazeApiProvider = new SingletonSwitchingProvider<>(singletonComponent, 11);
                        singletonComponent.tvMazeApiProvider = tvMazeApiProvider;
                    }
                    Provider<AppRxSchedulers> schedulersProvider = viewModelComponent.parentComponent.component.getSchedulersProvider();
                    return (T) new SearchViewModelFactory(tvMazeApiProvider, schedulersProvider);
                }
            case 7:
                {
                    ViewModelComponent viewModelComponent = this.component;
                    // Id 8 builds the settings; storing the provider keeps every discover factory
                    // from this component on one provider object, while each get still makes new
                    // settings.
                    Provider<ScheduleSettings> scheduleSettingsProvider = viewModelComponent.scheduleSettingsProvider;
                    if (scheduleSettingsProvider == null) {
                        scheduleSettingsProvider = new ViewModelSwitchingProvider<>(viewModelComponent, 8);
                        viewModelComponent.scheduleSettingsProvider = scheduleSettingsProvider;
                    }
                    Provider<AppRxSchedulers> schedulersProvider = viewModelComponent.parentComponent.component.getSchedulersProvider();
                    return (T) new ShowDiscoverViewModelFactory(scheduleSettingsProvider, schedulersProvider);
                }
            case 8:
                {
                    ViewModelComponent viewModelComponent = this.component;
                    // Each of these four getters is called anew on every get, so the settings are
                    // built from whatever the singleton component returns at that moment.
                    TvMazeService tvMazeService = viewModelComponent.parentComponent.component.getTvMazeService();
                    Context context = viewModelComponent.parentComponent.component.getApplicationContext2();
                    AppRxSchedulers schedulers = viewModelComponent.parentComponent.component.getSchedulers();
                    SharedPreferences preferences = viewModelComponent.parentComponent.component.getPreferences();
                    // Builds a fresh ScheduleSettings on every call.
                    return (T) new ScheduleSettings(tvMazeService, context, schedulers, preferences);
                }
            case 9:
                {
                    ViewModelComponent viewModelComponent = this.component;
                    SingletonComponent singletonComponent = viewModelComponent.parentComponent.component;
                    // SingletonSwitchingProvider case 4 stores its provider in this same field, so
                    // the show-list factory and the clean-up worker factory share one provider,
                    // and each get on it builds a new SortedShowsSource.
                    Provider<SortedShowsSource> seasonSourceProvider = singletonComponent.seasonSourceProvider;
                    if (seasonSourceProvider == null) {
                        seasonSourceProvider = new SingletonSwitchingProvider<>(singletonComponent, 5);
                        singletonComponent.seasonSourceProvider = seasonSourceProvider;
                    }
                    Provider<AppRxSchedulers> schedulersProvider = viewModelComponent.parentComponent.component.getSchedulersProvider();
                    // Obtained through a static helper that takes the singleton component, and
                    // passed on as a raw Provider without a type argument.
                    Provider preferencesProvider = SingletonComponent.getSharedPreferencesProvider(viewModelComponent.parentComponent.component);
                    // The same object as singletonComponent above, read again through
                    // parentComponent.
                    SingletonComponent singletonComponent2 = viewModelComponent.parentComponent.component;
                    Provider<ShowCacheLoader> showCacheLoaderProvider = singletonComponent2.tvMazeRemoteSourceProvider;
                    // Same stored provider as case 0, so the details and show-list factories share
                    // one loader provider.
                    if (showCacheLoaderProvider == null) {
                        showCacheLoaderProvider = new SingletonSwitchingProvider<>(singletonComponent2, 2);
                        singletonComponent2.tvMazeRemoteSourceProvider = showCacheLoaderProvider;
                    }
                    // Apart from the preferences provider, the three other providers are stored on
                    // the singleton component, so every activity's show-list factory receives the
                    // same provider objects.
                    return (T) new ShowListViewModelFactory(seasonSourceProvider, schedulersProvider, preferencesProvider, showCacheLoaderProvider);
                }
            case 10:
                {
                    ViewModelComponent viewModelComponent = this.component;
                    // Stored on this component, so every watch-list factory built here reuses one
                    // CacheSession provider.
                    Provider<CacheSession> castRepositoryProvider = viewModelComponent.castRepositoryProvider;
                    if (castRepositoryProvider == null) {
                        // Id 11 creates a CacheSession with a new ShowDbRepository on every call.
                        castRepositoryProvider = new ViewModelSwitchingProvider<>(viewModelComponent, 11);
                        viewModelComponent.castRepositoryProvider = castRepositoryProvider;
                    }
                    Provider<AppRxSchedulers> schedulersProvider = viewModelComponent.parentComponent.component.getSchedulersProvider();
                    return (T) new WatchListViewModelFactory(castRepositoryProvider, schedulersProvider);
                }
            case 11:
                {
                    ViewModelComponent viewModelComponent = this.component;
                    // Neither the preferences nor the repository is cached here; both are fetched
                    // on each get.
                    SharedPreferences preferences = viewModelComponent.parentComponent.component.getPreferences();
                    SingletonComponent singletonComponent = viewModelComponent.parentComponent.component;
                    ShowRepository dataRepository = singletonComponent.getDataRepository();
                    Context context = singletonComponent.getApplicationContext2();
                    // Built directly rather than through SingletonSwitchingProvider id 7, so this
                    // repository belongs only to the new CacheSession.
                    ShowDbRepository showDbRepository = new ShowDbRepository(dataRepository, context);
                    return (T) new CacheSession(preferences, showDbRepository);
                }
            default:
                {
                    // The error message is the id as decimal text; for example, an id of 12 gives
                    // the message 12.
                    int id = this.id;
                    // An unknown id means the wiring is wrong; the error carries the id.
                    throw new AssertionError(id);
                }
        }
    }
}
