package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Objects;
import java.util.concurrent.Executors;

import app.network.interceptor.CacheTimeInterceptor;
import app.network.interceptor.RetryInterceptor;
import app.network.fanarttv.FanartTvInterceptor;
import app.network.fanarttv.FanartTvService;
import app.network.tvmaze.TvMazeInterceptor;
import app.network.tvmaze.TvMazeService;
import app.show.cache.FanartServices;
import app.show.cache.ShowCacheLoader;
import app.show.cache.ShowDataSources;
import app.show.cache.ShowDbRepository;
import app.show.cache.ShowRepository;
import app.show.cache.SortedShowsSource;
import network.tvmaze.TvMazeEpisodes;
import work.AlarmJobWorkerFactory;
import work.CleanUpWorkerFactory;
import work.SyncShowsAllWorkerFactory;
import work.SyncShowsWorkerFactory;
import com.example.nextepisode.http.FanartTvCallFactory;
import com.example.nextepisode.http.TvMazeCallFactory;
import app.util.AppRxSchedulers;
import app.util.EpisodeSyncManager;
import app.util.FanartTvSettings;

import s0.b1;

import u0.e1;
import u0.f1;

/**
 * App-wide graph. Most objects are built on first request and then kept in the volatile fields
 * below for reuse.
 */
public final class SingletonComponent extends SingletonComponentBase
{

    public volatile SharedPreferences preferences;
    public volatile TvMazeInterceptor preferencesAdapter;
    public volatile FanartTvInterceptor localPreferencesStore;
    public volatile RetryInterceptor remoteConfigStore;
    public volatile CacheTimeInterceptor localCache;
    public volatile s0.i httpCache;
    public volatile b1 okHttpClient;
    public volatile k0.d.d.q gson;
    public volatile u0.r gsonConverterFactory;
    public volatile u0.k rxCallAdapterFactory;
    public volatile f1 tvMazeRetrofit;
    public volatile f1 fanartRetrofit;
    public volatile TvMazeService tvMazeService;

    public volatile FanartTvService fanartService;
    public volatile AppRxSchedulers schedulers;
    public volatile Context applicationContext;
    public volatile k0.d.c.y.g remoteConfig;
    public volatile o0.a.a<SortedShowsSource> seasonSourceProvider;
    public volatile o0.a.a<ShowCacheLoader> tvMazeRemoteSourceProvider;
    public volatile o0.a.a<b1> okHttpClientProvider;
    public volatile o0.a.a<AppRxSchedulers> schedulersProvider;
    public volatile o0.a.a<TvMazeService> tvMazeApiProvider;
    public volatile o0.a.a<EpisodeSyncManager> preferencesStoreProvider;
    public volatile Object apiWrapper;
    public volatile o0.a.a<TvMazeEpisodes> apiWrapperProvider;
    public volatile o0.a.a<SyncShowsAllWorkerFactory> episodeRepositoryProvider;
    public volatile o0.a.a<CleanUpWorkerFactory> imageSourceProvider;
    public volatile o0.a.a<ShowDbRepository> remoteSourceProvider;
    public volatile o0.a.a<SyncShowsWorkerFactory> searchRepositoryProvider;
    public volatile o0.a.a<SharedPreferences> sharedPreferencesProvider;
    public volatile o0.a.a<AlarmJobWorkerFactory> alarmJobWorkerFactoryProvider;

    public SingletonComponent(final l0.b.a.b.b.a application, ComponentBase componentBase) {
        // apiWrapper starts out holding a placeholder object. getApiWrapper replaces it with the
        // real instance on first use.
        this.apiWrapper = new l0.c.d();
        this.application = application;
    }

    public final l0.b.a.b.b.a application;

    /**
     * Static accessor that creates the id-10 provider on demand. That provider returns
     * getPreferences().
     */
    public static o0.a.a<SharedPreferences> getSharedPreferencesProvider(final SingletonComponent singletonComponent) {
        o0.a.a<SharedPreferences> sharedPreferencesProvider = singletonComponent.sharedPreferencesProvider;
        if (sharedPreferencesProvider == null) {
            sharedPreferencesProvider = new SwitchingProvider<>(singletonComponent, 10);
            singletonComponent.sharedPreferencesProvider = sharedPreferencesProvider;
        }
        return sharedPreferencesProvider;
    }

    /**
     * Built once and cached. The fixed pool has max(processors, 3) threads: 2 cores give 3
     * threads, 8 cores give 8.
     */
    public final AppRxSchedulers getSchedulers() {
        if (this.schedulers == null) {
            final int availableProcessors = Runtime.getRuntime().availableProcessors();
            final n0.a.a.b.j executorScheduler = n0.a.a.h.i.a(Executors.newFixedThreadPool((((availableProcessors >= 3) ? availableProcessors : 3))));
            final n0.a.a.b.j computationScheduler = n0.a.a.h.i.b;
            final n0.a.a.b.j mainThreadScheduler = n0.a.a.a.a.b.a_3;
            // If the main-thread scheduler is null, this throws NullPointerException and leaves
            // the field unset, so the next call tries again.
            if (mainThreadScheduler != null) {
                final AppRxSchedulers schedulers = new AppRxSchedulers(executorScheduler, computationScheduler, mainThreadScheduler);
                k0.d.a.b.e.t.d.A(schedulers, "Cannot return null from a non-@Nullable @Provides method");
                this.schedulers = schedulers;
            }
            else {
                throw new NullPointerException("scheduler == null");
            }
        }
        return schedulers;
    }

    public final o0.a.a<AppRxSchedulers> getSchedulersProvider() {
        o0.a.a<AppRxSchedulers> schedulersProvider = this.schedulersProvider;
        if (schedulersProvider == null) {
            schedulersProvider = new SwitchingProvider<>(this,1);
            this.schedulersProvider = schedulersProvider;
        }
        return schedulersProvider;
    }

    public final u0.k getRxCallAdapterFactory() {
        // Follows the same rule as getSchedulers: a null scheduler throws, nothing is cached, and
        // a later call retries.
        if (this.rxCallAdapterFactory == null) {
            final n0.a.a.b.j ioScheduler = n0.a.a.h.i.c;
            if (ioScheduler != null) {
                final u0.k1.a.l callAdapterFactory = new u0.k1.a.l(ioScheduler, false);
                k0.d.a.b.e.t.d.A(callAdapterFactory, "Cannot return null from a non-@Nullable @Provides method");
                this.rxCallAdapterFactory = callAdapterFactory;
            }
            else {
                throw new NullPointerException("scheduler == null");
            }
        }
        return this.rxCallAdapterFactory;
    }

    public final Context getApplicationContext2() {
        if (this.applicationContext == null) {
            final Context applicationContext = k0.d.a.b.e.t.d.G0(application).getApplicationContext();
            k0.d.a.b.e.t.d.A(applicationContext, "Cannot return null from a non-@Nullable @Provides method");
            this.applicationContext = applicationContext;
        }
        return this.applicationContext;
    }

    /**
     * One gson instance and one converter factory are created here and shared by both service
     * builders below.
     */
    public final u0.r getGsonConverterFactory() {
        if (this.gsonConverterFactory == null) {
            k0.d.d.q gson;
            if ((gson = this.gson) == null) {
                gson = new k0.d.d.q();
                k0.d.a.b.e.t.d.A(gson, "Cannot return null from a non-@Nullable @Provides method");
                this.gson = gson;
            }
            final u0.l1.a.a converterFactory = new u0.l1.a.a(gson);
            k0.d.a.b.e.t.d.A(converterFactory, "Cannot return null from a non-@Nullable @Provides method");
            this.gsonConverterFactory = converterFactory;
        }
        return this.gsonConverterFactory;
    }

    public final k0.d.c.y.g getRemoteConfig() {
        // Looked up once, then cached for every later caller.
        if (this.remoteConfig == null) {
            final k0.d.c.y.g remoteConfig = k0.d.c.h.c().b(k0.d.c.y.r.class).b("firebase");
            k0.d.a.b.e.t.d.A(remoteConfig, "Cannot return null from a non-@Nullable @Provides method");
            this.remoteConfig = remoteConfig;
        }
        return this.remoteConfig;
    }

    /**
     * Not cached: every call returns a new EpisodeSyncManager. The preferences and api wrapper it
     * wraps are still shared.
     */
    public final EpisodeSyncManager getPreferencesStore() {
        return new EpisodeSyncManager(getPreferences(), getApiWrapper());
    }

    public final TvMazeEpisodes getApiWrapper() {
        Object apiWrapper = this.apiWrapper;
        // Double-checked lazy initialization guarded by the sentinel object
        if (apiWrapper instanceof l0.c.d) {
            // The lock is taken on the placeholder object itself. Once the field is replaced,
            // later calls fail the instanceof check and never synchronize.
            synchronized (apiWrapper) {
                Object current = this.apiWrapper;
                if (current instanceof l0.c.d) {
                    current = new TvMazeEpisodes(getTvMazeService());
                    l0.c.a.c(this.apiWrapper, current);
                    this.apiWrapper = current;
                }
                apiWrapper = current;
            }
        }
        return (TvMazeEpisodes)apiWrapper;
    }

    /**
     * Every call builds a new ShowRepository. Only the fanart service and the object it is created
     * from are cached. Both TvMazeService arguments are the same cached instance.
     */
    public final ShowRepository getDataRepository() {
        final TvMazeService tvMazeService = this.getTvMazeService();
        final FanartTvSettings fanartTvSettings = new FanartTvSettings(this.getPreferences());
        FanartTvService fanartService = this.fanartService;
        if (fanartService == null) {
            f1 fanartRetrofit = this.fanartRetrofit;
            if (fanartRetrofit == null) {
                o0.a.a<b1> okHttpClientProvider = this.okHttpClientProvider;
                // Shares okHttpClientProvider with getTvMazeService, so both services end up using
                // the one client built by switching id 3.
                if (okHttpClientProvider == null) {
                    okHttpClientProvider = new SwitchingProvider<>(this, 3);
                    this.okHttpClientProvider = okHttpClientProvider;
                }
                final l0.a lazyClient = l0.c.a.a(okHttpClientProvider);
                final u0.r converterFactory = this.getGsonConverterFactory();
                final u0.k callAdapterFactory = this.getRxCallAdapterFactory();
                final e1 builder = new e1();
                builder.a("https://webservice.fanart.tv/v3/");
                builder.b = Objects.requireNonNull(new FanartTvCallFactory(lazyClient), "factory == null");
                builder.d.add(Objects.requireNonNull(converterFactory, "factory == null"));
                builder.e.add(Objects.requireNonNull(callAdapterFactory, "factory == null"));
                builder.f = false;
                fanartRetrofit = builder.b();
                k0.d.a.b.e.t.d.A(fanartRetrofit, "Cannot return null from a non-@Nullable @Provides method");
                this.fanartRetrofit = fanartRetrofit;
            }
            fanartService = fanartRetrofit.b(FanartTvService.class);
            k0.d.a.b.e.t.d.A(fanartService, "Cannot return null from a non-@Nullable @Provides method");
            this.fanartService = fanartService;
        }
        return new ShowRepository(
                tvMazeService,
                fanartTvSettings,
                new FanartServices(
                    fanartService,
                    this.getSchedulers()),
                this.getApplicationContext2(),
                new ShowDataSources(
                    this.getTvMazeService(),
                    this.getSchedulers()
                )
        );
    }

    public final SharedPreferences getPreferences() {
        SharedPreferences preferences;
        if ((preferences = this.preferences) == null) {
            final Context applicationContext = k0.d.a.b.e.t.d.G0(application).getApplicationContext();
            // Mode 0 is Context.MODE_PRIVATE. The preferences object is fetched once and cached.
            preferences = applicationContext.getSharedPreferences(j0.u.q.a(applicationContext), 0);
            k0.d.a.b.e.t.d.A(preferences, "Cannot return null from a non-@Nullable @Provides method");
            this.preferences = preferences;
        }
        return preferences;
    }

    public final TvMazeService getTvMazeService() {
        // Created once. It reuses the same converter factory and call adapter factory as the
        // fanart service.
        TvMazeService tvMazeService = this.tvMazeService;
        if (tvMazeService == null) {
            f1 tvMazeRetrofit = this.tvMazeRetrofit;
            if (tvMazeRetrofit == null) {
                o0.a.a<b1> okHttpClientProvider = this.okHttpClientProvider;
                if (okHttpClientProvider == null) {
                    okHttpClientProvider = new SwitchingProvider<>(this, 3);
                    this.okHttpClientProvider = okHttpClientProvider;
                }
                final l0.a lazyClient = l0.c.a.a(okHttpClientProvider);
                final u0.r converterFactory = this.getGsonConverterFactory();
                final u0.k callAdapterFactory = this.getRxCallAdapterFactory();
                final e1 builder = new e1();
                builder.a("https://api.tvmaze.com");
                builder.b = Objects.requireNonNull(new TvMazeCallFactory(lazyClient), "factory == null");
                builder.d.add(Objects.requireNonNull(converterFactory, "factory == null"));
                builder.e.add(Objects.requireNonNull(callAdapterFactory, "factory == null"));
                builder.f = false;
                tvMazeRetrofit = builder.b();
                k0.d.a.b.e.t.d.A(tvMazeRetrofit, "Cannot return null from a non-@Nullable @Provides method");
                this.tvMazeRetrofit = tvMazeRetrofit;
            }
            tvMazeService = tvMazeRetrofit.b(TvMazeService.class);
            k0.d.a.b.e.t.d.A(tvMazeService, "Cannot return null from a non-@Nullable @Provides method");
            this.tvMazeService = tvMazeService;
        }
        return tvMazeService;
    }
}
