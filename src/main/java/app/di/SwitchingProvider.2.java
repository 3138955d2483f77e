package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.concurrent.TimeUnit;

import app.network.interceptor.CacheTimeInterceptor;
import app.network.interceptor.RetryInterceptor;
import app.network.fanarttv.FanartTvInterceptor;
import app.network.tvmaze.TvMazeInterceptor;
import app.show.cache.ShowCacheLoader;
import app.show.cache.ShowDbRepository;
import app.show.cache.SortedShowsSource;
import network.tvmaze.TvMazeEpisodes;
import work.AlarmJobWorkerFactory;
import work.CleanUpWorkerFactory;
import work.SyncShowsAllWorkerFactory;
import work.SyncShowsWorkerFactory;
import app.util.AppRxSchedulers;
import app.util.EpisodeSyncManager;
import app.util.FanartTvSettings;
import s0.b1;
import s0.z0;

/**
 * One provider class serves many bindings. The id fixed at construction decides, inside get(),
 * which object is built or fetched from the singleton component.
 */
public final class SwitchingProvider<T> implements o0.a.a<T>
{
    public final SingletonComponent component;
    public final int id;

    public SwitchingProvider(SingletonComponent component, int switchingId) {
        this.component = component;
        this.id = switchingId;
    }

    @Override
    public T get() {
        // The singleton component stores providers created with these ids, so renumbering a case
        // silently changes what those stored providers return. Any id outside 0 to 12 throws
        // AssertionError.
        switch (this.id) {
            case 0: {
                // Worker factories receive providers rather than built objects, so schedulers and
                // loaders can be resolved at the time a worker needs them.
                final o0.a.a<AppRxSchedulers> schedulersProvider = this.component.getSchedulersProvider();
                o0.a.a<ShowCacheLoader> tvMazeRemoteSourceProvider = this.component.tvMazeRemoteSourceProvider;
                if (tvMazeRemoteSourceProvider == null) {
                    tvMazeRemoteSourceProvider = new SwitchingProvider<>(this.component, 2);
                    this.component.tvMazeRemoteSourceProvider = tvMazeRemoteSourceProvider;
                }
                return (T)new AlarmJobWorkerFactory(schedulersProvider, tvMazeRemoteSourceProvider);
            }
            case 1:
                return (T)this.component.getSchedulers();
            // No caching here: every get() creates a new ShowCacheLoader.
            case 2:
                return (T)new ShowCacheLoader(this.component.getDataRepository(), this.component.getApplicationContext2());
            case 3: {
                // The client is built only once and stored on the component. Later calls return
                // that same client, with the same interceptors and cache.
                b1 okHttpClient = this.component.okHttpClient;
                if (okHttpClient == null) {
                    s0.i httpCache = this.component.httpCache;
                    if (httpCache == null) {
                        final Context context = k0.d.a.b.e.t.d.G0(this.component.application);
                        // The second argument is 20971520 = 20 × 1024 × 1024, or 20 MiB. The
                        // directory is the "responses" folder inside the app cache dir.
                        httpCache = new s0.i(new File(context.getCacheDir(), "responses"), 20971520L);
                        k0.d.a.b.e.t.d.A(httpCache, "Cannot return null from a non-@Nullable @Provides method");
                        this.component.httpCache = httpCache;
                    }
                    // Each of the four interceptors is created once and cached on the component
                    // before the client is assembled.
                    TvMazeInterceptor preferencesAdapter = this.component.preferencesAdapter;
                    if (preferencesAdapter == null) {
                        final SharedPreferences preferences = this.component.getPreferences();
                        final EpisodeSyncManager preferencesStore = this.component.getPreferencesStore();
                        preferencesAdapter = new TvMazeInterceptor(preferencesStore, preferences);
                        k0.d.a.b.e.t.d.A(preferencesAdapter, "Cannot return null from a non-@Nullable @Provides method");
                        this.component.preferencesAdapter = preferencesAdapter;
                    }
                    FanartTvInterceptor localPreferencesStore = this.component.localPreferencesStore;
                    if (localPreferencesStore == null) {
                        final SharedPreferences preferences = this.component.getPreferences();
                        final FanartTvSettings fanartTvSettings = new FanartTvSettings(this.component.getPreferences());
                        localPreferencesStore = new FanartTvInterceptor(fanartTvSettings, preferences);
                        k0.d.a.b.e.t.d.A(localPreferencesStore, "Cannot return null from a non-@Nullable @Provides method");
                        this.component.localPreferencesStore = localPreferencesStore;
                    }
                    RetryInterceptor remoteConfigStore = this.component.remoteConfigStore;
                    if (remoteConfigStore == null) {
                        remoteConfigStore = new RetryInterceptor();
                        k0.d.a.b.e.t.d.A(remoteConfigStore, "Cannot return null from a non-@Nullable @Provides method");
                        this.component.remoteConfigStore = remoteConfigStore;
                    }
                    CacheTimeInterceptor localCache = this.component.localCache;
                    if (localCache == null) {
                        final k0.d.c.y.g remoteConfig = this.component.getRemoteConfig();
                        final Context context = k0.d.a.b.e.t.d.G0(this.component.application);
                        localCache = new CacheTimeInterceptor(remoteConfig, context);
                        k0.d.a.b.e.t.d.A(localCache, "Cannot return null from a non-@Nullable @Provides method");
                        this.component.localCache = localCache;
                    }
                    final z0 builder = new z0();
                    builder.a(preferencesAdapter);
                    builder.a(localPreferencesStore);
                    builder.a(localCache);
                    builder.a(remoteConfigStore);
                    builder.k = httpCache;
                    // Sets a 10-second timeout on the builder before the client is created from
                    // it.
                    builder.x = s0.u1.c.e("timeout", 10L, TimeUnit.SECONDS);
                    okHttpClient = new b1(builder);
                    k0.d.a.b.e.t.d.A(okHttpClient, "Cannot return null from a non-@Nullable @Provides method");
                    this.component.okHttpClient = okHttpClient;
                }
                return (T)okHttpClient;
            }
            case 4: {
                final o0.a.a<AppRxSchedulers> schedulersProvider = this.component.getSchedulersProvider();
                o0.a.a<SortedShowsSource> seasonSourceProvider = this.component.seasonSourceProvider;
                if (seasonSourceProvider == null) {
                    seasonSourceProvider = new SwitchingProvider<>(this.component, 5);
                    this.component.seasonSourceProvider = seasonSourceProvider;
                }
                return (T)new CleanUpWorkerFactory(schedulersProvider, seasonSourceProvider);
            }
            case 5:
                // Every call creates a new SortedShowsSource over its own new ShowDbRepository.
                // Case 7 builds a separate ShowDbRepository, not this one.
                return (T)new SortedShowsSource(new ShowDbRepository( this.component.getDataRepository(), this.component.getApplicationContext2()));
            case 6: {
                o0.a.a<ShowDbRepository> remoteSourceProvider = this.component.remoteSourceProvider;
                if (remoteSourceProvider == null) {
                    remoteSourceProvider = new SwitchingProvider<>(this.component, 7);
                    this.component.remoteSourceProvider = remoteSourceProvider;
                }
                return (T)new SyncShowsAllWorkerFactory(remoteSourceProvider, this.component.getSchedulersProvider());
            }
            case 7:
                return (T)new ShowDbRepository(component.getDataRepository(), component.getApplicationContext2());
            case 8: {
                o0.a.a<TvMazeEpisodes> apiWrapperProvider = this.component.apiWrapperProvider;
                if (apiWrapperProvider == null) {
                    apiWrapperProvider = new SwitchingProvider<>(this.component, 9);
                    this.component.apiWrapperProvider = apiWrapperProvider;
                }
                return (T)new SyncShowsWorkerFactory(apiWrapperProvider, this.component.getSchedulersProvider());
            }
            case 9:
                // Delegates to getApiWrapper, which creates its object at most once, so every
                // get() returns the same TvMazeEpisodes.
                return (T)this.component.getApiWrapper();
            case 10:
                return (T)this.component.getPreferences();
            case 11:
                return (T)this.component.getTvMazeService();
            case 12:
                // Returns a new EpisodeSyncManager on each get(), because getPreferencesStore does
                // not cache.
                return (T)this.component.getPreferencesStore();
        }
        throw new AssertionError(this.id);
    }
}
