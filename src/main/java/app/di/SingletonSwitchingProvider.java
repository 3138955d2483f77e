/*
 * One Provider class stands in for many bindings of the singleton graph. Its integer id, fixed at
 * construction, selects in get() which object to build or fetch from the SingletonComponent. Some
 * ids return objects that the component caches (schedulers, OkHttpClient, TvMazeEpisodes,
 * preferences, TvMaze service). Others build a new object on every get (cache loader,
 * repositories, sorted source, sync manager, worker factories). Worker-factory ids give their
 * factories further providers with other ids, created once and stored in the component, so get()
 * itself does not build those dependencies.
 */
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
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Preconditions;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import javax.inject.Provider;

public final class SingletonSwitchingProvider<T> implements Provider<T>
{
    /**
     * The graph that every branch reads its dependencies and cached objects from.
     */
    public final SingletonComponent component;
    /**
     * Selects the branch of get(); only 0 to 13 are handled.
     */
    public final int id;

    public SingletonSwitchingProvider(SingletonComponent component, int switchingId) {
        this.component = component;
        this.id = switchingId;
    }

    /**
     * The casts are unchecked: T must be the type that the id produces, or a ClassCastException
     * comes up where the caller uses the result.
     */
    @Override
    public T get() {
        // The singleton component stores providers created with these ids, so renumbering a case
        // silently changes what those stored providers return. Any id outside 0 to 13 throws
        // AssertionError.
        switch (this.id) {
            // Id 0: an AlarmJobWorkerFactory given the id-1 schedulers provider and the id-2
            // ShowCacheLoader provider, which is created here on first use.
            case 0: {
                final Provider<AppRxSchedulers> schedulersProvider = this.component.getSchedulersProvider();
                Provider<ShowCacheLoader> tvMazeRemoteSourceProvider = this.component.tvMazeRemoteSourceProvider;
                if (tvMazeRemoteSourceProvider == null) {
                    tvMazeRemoteSourceProvider = new SingletonSwitchingProvider<>(this.component, 2);
                    this.component.tvMazeRemoteSourceProvider = tvMazeRemoteSourceProvider;
                }
                return (T)new AlarmJobWorkerFactory(schedulersProvider, tvMazeRemoteSourceProvider);
            }
            case 1:
                return (T)this.component.getSchedulers();
            case 2:
                // Id 2: a new ShowCacheLoader on each get, over a new ShowRepository from
                // getDataRepository.
                return (T)new ShowCacheLoader(this.component.getDataRepository(), this.component.getApplicationContext2());
            // Id 3: the one OkHttpClient, built on the first get from four interceptors and a disk
            // cache, each of which is also cached in the component.
            case 3: {
                OkHttpClient okHttpClient = this.component.okHttpClient;
                if (okHttpClient == null) {
                    Cache httpCache = this.component.httpCache;
                    if (httpCache == null) {
                        final Context context = ApplicationContextModule_ProvideContextFactory.provideContext(this.component.application);
                        // Responses are kept in the responses folder of the app cache directory,
                        // capped at 20971520 bytes, that is 20 × 1024 × 1024 = 20 MiB.
                        httpCache = new Cache(new File(context.getCacheDir(), "responses"), 20971520L);
                        Preconditions.checkNotNull(httpCache, "Cannot return null from a non-@Nullable @Provides method");
                        this.component.httpCache = httpCache;
                    }
                    TvMazeInterceptor preferencesAdapter = this.component.preferencesAdapter;
                    if (preferencesAdapter == null) {
                        final SharedPreferences preferences = this.component.getPreferences();
                        // getPreferencesStore may build the TvMazeEpisodes, and with it the TvMaze
                        // Retrofit and service, as a side effect.
                        final EpisodeSyncManager preferencesStore = this.component.getPreferencesStore();
                        preferencesAdapter = new TvMazeInterceptor(preferencesStore, preferences);
                        Preconditions.checkNotNull(preferencesAdapter, "Cannot return null from a non-@Nullable @Provides method");
                        this.component.preferencesAdapter = preferencesAdapter;
                    }
                    FanartTvInterceptor localPreferencesStore = this.component.localPreferencesStore;
                    if (localPreferencesStore == null) {
                        final SharedPreferences preferences = this.component.getPreferences();
                        // Both arguments are the same cached SharedPreferences object.
                        final FanartTvSettings fanartTvSettings = new FanartTvSettings(this.component.getPreferences());
                        localPreferencesStore = new FanartTvInterceptor(fanartTvSettings, preferences);
                        Preconditions.checkNotNull(localPreferencesStore, "Cannot return null from a non-@Nullable @Provides method");
                        this.component.localPreferencesStore = localPreferencesStore;
                    }
                    RetryInterceptor remoteConfigStore = this.component.remoteConfigStore;
                    if (remoteConfigStore == null) {
                        final FirebaseRemoteConfig remoteConfig = this.component.getRemoteConfig();
                        final Context context = ApplicationContextModule_ProvideContextFactory.provideContext(this.component.application);
                        remoteConfigStore = new RetryInterceptor(remoteConfig, context);
                        Preconditions.checkNotNull(remoteConfigStore, "Cannot return null from a non-@Nullable @Provides method");
                        this.component.remoteConfigStore = remoteConfigStore;
                    }
                    CacheTimeInterceptor localCache = this.component.localCache;
                    if (localCache == null) {
                        localCache = new CacheTimeInterceptor();
                        Preconditions.checkNotNull(localCache, "Cannot return null from a non-@Nullable @Provides method");
                        this.component.localCache = localCache;
                    }
                    final OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    // OkHttp runs application interceptors in the order they are added: TvMaze,
                    // Fanart, cache-time, then retry, which sits nearest the cache. Reordering
                    // changes which interceptor sees the changes the others make to requests and
                    // responses.
                    builder.addInterceptor(preferencesAdapter);
                    builder.addInterceptor(localPreferencesStore);
                    builder.addInterceptor(localCache);
                    builder.addInterceptor(remoteConfigStore);
                    builder.cache(httpCache);
                    // The 10-second limit covers the whole call, including any redirects or
                    // retries OkHttp makes within it.
                    builder.callTimeout(10L, TimeUnit.SECONDS);
                    okHttpClient = builder.build();
                    Preconditions.checkNotNull(okHttpClient, "Cannot return null from a non-@Nullable @Provides method");
                    this.component.okHttpClient = okHttpClient;
                }
                return (T)okHttpClient;
            }
            // Id 4: a CleanUpWorkerFactory given the id-1 provider and the id-5 SortedShowsSource
            // provider.
            case 4: {
                final Provider<AppRxSchedulers> schedulersProvider = this.component.getSchedulersProvider();
                Provider<SortedShowsSource> seasonSourceProvider = this.component.seasonSourceProvider;
                if (seasonSourceProvider == null) {
                    seasonSourceProvider = new SingletonSwitchingProvider<>(this.component, 5);
                    this.component.seasonSourceProvider = seasonSourceProvider;
                }
                return (T)new CleanUpWorkerFactory(schedulersProvider, seasonSourceProvider);
            }
            case 5:
                // Id 5: each get builds a new ShowRepository, ShowDbRepository and
                // SortedShowsSource chain.
                return (T)new SortedShowsSource(new ShowDbRepository( this.component.getDataRepository(), this.component.getApplicationContext2()));
            // Id 6: a SyncShowsAllWorkerFactory given the id-7 ShowDbRepository provider and the
            // id-1 schedulers provider.
            case 6: {
                Provider<ShowDbRepository> remoteSourceProvider = this.component.remoteSourceProvider;
                if (remoteSourceProvider == null) {
                    remoteSourceProvider = new SingletonSwitchingProvider<>(this.component, 7);
                    this.component.remoteSourceProvider = remoteSourceProvider;
                }
                return (T)new SyncShowsAllWorkerFactory(remoteSourceProvider, this.component.getSchedulersProvider());
            }
            case 7:
                // Id 7: a new ShowDbRepository over a new ShowRepository on each get.
                return (T)new ShowDbRepository(component.getDataRepository(), component.getApplicationContext2());
            // Id 8: a SyncShowsWorkerFactory given the id-9 TvMazeEpisodes provider and the id-1
            // schedulers provider.
            case 8: {
                Provider<TvMazeEpisodes> apiWrapperProvider = this.component.apiWrapperProvider;
                if (apiWrapperProvider == null) {
                    apiWrapperProvider = new SingletonSwitchingProvider<>(this.component, 9);
                    this.component.apiWrapperProvider = apiWrapperProvider;
                }
                return (T)new SyncShowsWorkerFactory(apiWrapperProvider, this.component.getSchedulersProvider());
            }
            case 9:
                // Ids 9 to 11 return objects the component caches; id 12 returns a new
                // EpisodeSyncManager on each get.
                return (T)this.component.getApiWrapper();
            case 10:
                return (T)this.component.getPreferences();
            case 11:
                return (T)this.component.getTvMazeService();
            case 12:
                return (T)this.component.getPreferencesStore();
            case 13:
                // FirebaseAnalytics.getInstance returns one shared instance, so id 13 stores
                // nothing here.
                return (T)FirebaseAnalytics.getInstance(this.component.getApplicationContext2());
        }
        throw new AssertionError(this.id);
    }
}
