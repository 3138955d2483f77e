/*
 * Application-wide dependency graph: each getter builds its object on first use and caches it in a
 * volatile field that later calls reuse. getPreferencesStore and getDataRepository are the
 * exceptions: they build a new object on every call while reusing the cached parts beneath them.
 * The network path runs from preferences, remote config and the application context into the
 * interceptors and OkHttpClient built by provider id 3 of SingletonSwitchingProvider. From there
 * it goes into two Retrofit instances and their TvMaze and Fanart services, which feed the
 * repositories and worker factories. Providers are made by id and stored here, so each is also
 * created once.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Objects;
import java.util.concurrent.Executors;

import app.network.ApiUrls;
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
import app.provider.ServiceProviderA;
import app.provider.ServiceProviderB;
import app.util.AppRxSchedulers;
import app.util.EpisodeSyncManager;
import app.util.FanartTvSettings;

import androidx.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.Lazy;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import com.google.gson.Gson;
import javax.inject.Provider;

/**
 * Also the Hilt entry point from which activity-retained components are built.
 */
public final class SingletonComponent extends SingletonComponentBase
        implements HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
{

    /**
     * Cached by getPreferences; provider ids 3 and 10 and FanartTvSettings all read it through
     * that getter.
     */
    public volatile SharedPreferences preferences;
    /**
     * This field and the next three hold the four interceptors that provider id 3 builds once and
     * adds to the OkHttpClient.
     */
    public volatile TvMazeInterceptor preferencesAdapter;
    public volatile FanartTvInterceptor localPreferencesStore;
    public volatile RetryInterceptor remoteConfigStore;
    public volatile CacheTimeInterceptor localCache;
    /**
     * Disk response cache of the OkHttpClient, made once by provider id 3.
     */
    public volatile Cache httpCache;
    /**
     * Written only by provider id 3. Both Retrofit instances reach it through the shared id-3
     * provider, so they use one client.
     */
    public volatile OkHttpClient okHttpClient;
    /**
     * Filled by getGsonConverterFactory and used only to build the converter factory.
     */
    public volatile Gson gson;
    /**
     * This factory and the call adapter factory below are shared by both Retrofit instances.
     */
    public volatile Converter.Factory gsonConverterFactory;
    public volatile CallAdapter.Factory rxCallAdapterFactory;
    /**
     * Each Retrofit is built on the first lookup of its service and then reused.
     */
    public volatile Retrofit tvMazeRetrofit;
    public volatile Retrofit fanartRetrofit;
    public volatile TvMazeService tvMazeService;

    public volatile FanartTvService fanartService;
    public volatile AppRxSchedulers schedulers;
    public volatile Context applicationContext;
    public volatile FirebaseRemoteConfig remoteConfig;
    /**
     * Id-5 provider, created by id 4 the first time that id's get() runs.
     */
    public volatile Provider<SortedShowsSource> seasonSourceProvider;
    /**
     * Id-2 provider, created by id 0 on its first get().
     */
    public volatile Provider<ShowCacheLoader> tvMazeRemoteSourceProvider;
    /**
     * Id-3 provider shared by both Retrofit builders; because they share it, they use the same
     * OkHttpClient.
     */
    public volatile Provider<OkHttpClient> okHttpClientProvider;
    /**
     * Id-1 provider, handed to the worker factories of ids 0, 4, 6 and 8.
     */
    public volatile Provider<AppRxSchedulers> schedulersProvider;
    public volatile Provider<TvMazeService> tvMazeApiProvider;
    public volatile Provider<EpisodeSyncManager> preferencesStoreProvider;
    /**
     * Starts as a plain Object that serves as both lock and sentinel; getApiWrapper replaces it
     * with the TvMazeEpisodes instance.
     */
    public volatile Object apiWrapper;
    /**
     * Id-9 provider, created by id 8.
     */
    public volatile Provider<TvMazeEpisodes> apiWrapperProvider;
    public volatile Provider<SyncShowsAllWorkerFactory> episodeRepositoryProvider;
    public volatile Provider<CleanUpWorkerFactory> imageSourceProvider;
    /**
     * Id-7 provider, created by id 6.
     */
    public volatile Provider<ShowDbRepository> remoteSourceProvider;
    public volatile Provider<SyncShowsWorkerFactory> searchRepositoryProvider;
    /**
     * Id-10 provider, created by getSharedPreferencesProvider.
     */
    public volatile Provider<SharedPreferences> sharedPreferencesProvider;
    public volatile Provider<AlarmJobWorkerFactory> alarmJobWorkerFactoryProvider;
    /**
     * Id-13 provider, created by getFirebaseAnalyticsProvider.
     */
    public volatile Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

    /**
     * Stores only the application module and the sentinel; everything else is built lazily on
     * first request.
     */
    public SingletonComponent(final ApplicationContextModule application, ComponentBase componentBase) {
        // Must be non-null before any call to getApiWrapper, because that method synchronizes on
        // this object.
        this.apiWrapper = new Object();
        this.application = application;
    }

    public final ApplicationContextModule application;

    /**
     * Static accessor that creates the id-10 provider on first call and stores it; its get()
     * returns getPreferences().
     */
    public static Provider<SharedPreferences> getSharedPreferencesProvider(final SingletonComponent singletonComponent) {
        Provider<SharedPreferences> sharedPreferencesProvider = singletonComponent.sharedPreferencesProvider;
        if (sharedPreferencesProvider == null) {
            sharedPreferencesProvider = new SingletonSwitchingProvider<>(singletonComponent, 10);
            singletonComponent.sharedPreferencesProvider = sharedPreferencesProvider;
        }
        return sharedPreferencesProvider;
    }

    public final AppRxSchedulers getSchedulers() {
        if (this.schedulers == null) {
            // The I/O pool gets one thread per processor but never fewer than three: 2 processors
            // give 3 threads, 8 give 8.
            final int availableProcessors = Runtime.getRuntime().availableProcessors();
            final Scheduler executorScheduler = Schedulers.from(Executors.newFixedThreadPool((((availableProcessors >= 3) ? availableProcessors : 3))));
            final Scheduler computationScheduler = Schedulers.computation();
            final Scheduler mainThreadScheduler = AndroidSchedulers.mainThread();
            // If the main-thread scheduler were null, a NullPointerException is thrown and nothing
            // is cached, so the next call tries again.
            if (mainThreadScheduler != null) {
                // Argument order is the fixed pool, then computation, then main thread.
                final AppRxSchedulers schedulers = new AppRxSchedulers(executorScheduler, computationScheduler, mainThreadScheduler);
                // Preconditions.checkNotNull throws NullPointerException with this message, so a
                // null is never cached; the same check follows every build below.
                Preconditions.checkNotNull(schedulers, "Cannot return null from a non-@Nullable @Provides method");
                this.schedulers = schedulers;
            }
            else {
                throw new NullPointerException("scheduler == null");
            }
        }
        return schedulers;
    }

    /**
     * Id-1 provider, made once and stored; its get() returns getSchedulers().
     */
    public final Provider<AppRxSchedulers> getSchedulersProvider() {
        Provider<AppRxSchedulers> schedulersProvider = this.schedulersProvider;
        if (schedulersProvider == null) {
            schedulersProvider = new SingletonSwitchingProvider<>(this,1);
            this.schedulersProvider = schedulersProvider;
        }
        return schedulersProvider;
    }

    public final CallAdapter.Factory getRxCallAdapterFactory() {
        if (this.rxCallAdapterFactory == null) {
            final Scheduler ioScheduler = Schedulers.io();
            if (ioScheduler != null) {
                // Calls made through this adapter subscribe on Schedulers.io() by default, so
                // callers need not pick a thread for the request.
                final RxJava3CallAdapterFactory callAdapterFactory = RxJava3CallAdapterFactory.createWithScheduler(ioScheduler);
                Preconditions.checkNotNull(callAdapterFactory, "Cannot return null from a non-@Nullable @Provides method");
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
            // Reads the context through the Hilt application module and caches the application
            // context taken from it.
            final Context applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(application).getApplicationContext();
            Preconditions.checkNotNull(applicationContext, "Cannot return null from a non-@Nullable @Provides method");
            this.applicationContext = applicationContext;
        }
        return this.applicationContext;
    }

    public final Converter.Factory getGsonConverterFactory() {
        if (this.gsonConverterFactory == null) {
            Gson gson;
            if ((gson = this.gson) == null) {
                // One Gson instance backs the converter factory; the gson field is set only here.
                gson = new Gson();
                Preconditions.checkNotNull(gson, "Cannot return null from a non-@Nullable @Provides method");
                this.gson = gson;
            }
            final GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
            Preconditions.checkNotNull(converterFactory, "Cannot return null from a non-@Nullable @Provides method");
            this.gsonConverterFactory = converterFactory;
        }
        return this.gsonConverterFactory;
    }

    public final FirebaseRemoteConfig getRemoteConfig() {
        if (this.remoteConfig == null) {
            // Cached for the RetryInterceptor that provider id 3 builds.
            final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            Preconditions.checkNotNull(remoteConfig, "Cannot return null from a non-@Nullable @Provides method");
            this.remoteConfig = remoteConfig;
        }
        return this.remoteConfig;
    }

    public final EpisodeSyncManager getPreferencesStore() {
        // Not cached: each call makes a new EpisodeSyncManager over the cached preferences and
        // TvMazeEpisodes; provider ids 3 and 12 both call it.
        return new EpisodeSyncManager(getPreferences(), getApiWrapper());
    }

    public final TvMazeEpisodes getApiWrapper() {
        Object apiWrapper = this.apiWrapper;
        // Double-checked lazy initialization guarded by the sentinel object
        if (!(apiWrapper instanceof TvMazeEpisodes)) {
            // Locks on the sentinel read above. A thread that reads the finished TvMazeEpisodes
            // skips this block entirely.
            synchronized (apiWrapper) {
                // Re-read under the lock, because another thread may have built the wrapper while
                // this one waited.
                Object current = this.apiWrapper;
                if (!(current instanceof TvMazeEpisodes)) {
                    // May build the TvMaze Retrofit and service while the lock is held.
                    current = new TvMazeEpisodes(getTvMazeService());
                    this.apiWrapper = current;
                }
                apiWrapper = current;
            }
        }
        return (TvMazeEpisodes)apiWrapper;
    }

    public final ShowRepository getDataRepository() {
        // Builds a new ShowRepository on every call. The TvMaze and Fanart services, schedulers
        // and context beneath it are cached and shared.
        final TvMazeService tvMazeService = this.getTvMazeService();
        final FanartTvSettings fanartTvSettings = new FanartTvSettings(this.getPreferences());
        FanartTvService fanartService = this.fanartService;
        if (fanartService == null) {
            Retrofit fanartRetrofit = this.fanartRetrofit;
            if (fanartRetrofit == null) {
                // Same Retrofit setup as getTvMazeService; only the base URL and the call-factory
                // wrapper differ.
                Provider<OkHttpClient> okHttpClientProvider = this.okHttpClientProvider;
                if (okHttpClientProvider == null) {
                    okHttpClientProvider = new SingletonSwitchingProvider<>(this, 3);
                    this.okHttpClientProvider = okHttpClientProvider;
                }
                // The client is passed as a Lazy, so provider id 3 is not invoked here;
                // DoubleCheck.lazy calls it at most once, when the Lazy is first read.
                final Lazy lazyClient = DoubleCheck.lazy(okHttpClientProvider);
                final Converter.Factory converterFactory = this.getGsonConverterFactory();
                final CallAdapter.Factory callAdapterFactory = this.getRxCallAdapterFactory();
                final Retrofit.Builder builder = new Retrofit.Builder();
                builder.baseUrl(ApiUrls.fanartTv());
                builder.callFactory(Objects.requireNonNull(new ServiceProviderA(lazyClient), "factory == null"));
                builder.addConverterFactory(Objects.requireNonNull(converterFactory, "factory == null"));
                builder.addCallAdapterFactory(Objects.requireNonNull(callAdapterFactory, "factory == null"));
                // With false, each service method is checked on its first use rather than at
                // create().
                builder.validateEagerly(false);
                fanartRetrofit = builder.build();
                Preconditions.checkNotNull(fanartRetrofit, "Cannot return null from a non-@Nullable @Provides method");
                this.fanartRetrofit = fanartRetrofit;
            }
            fanartService = fanartRetrofit.create(FanartTvService.class);
            Preconditions.checkNotNull(fanartService, "Cannot return null from a non-@Nullable @Provides method");
            this.fanartService = fanartService;
        }
        // Both getTvMazeService calls in this constructor return the same cached service.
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
            // Takes the context straight from the module, so getApplicationContext2's cache is
            // neither needed nor filled here.
            final Context applicationContext = ApplicationContextModule_ProvideContextFactory.provideContext(application).getApplicationContext();
            // The default preferences file; the preferences object is fetched once and cached.
            preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
            Preconditions.checkNotNull(preferences, "Cannot return null from a non-@Nullable @Provides method");
            this.preferences = preferences;
        }
        return preferences;
    }

    public final TvMazeService getTvMazeService() {
        TvMazeService tvMazeService = this.tvMazeService;
        // Builds, in order, the shared id-3 provider, the TvMaze Retrofit and the service proxy,
        // caching each one; a second call returns the cached service at once.
        if (tvMazeService == null) {
            Retrofit tvMazeRetrofit = this.tvMazeRetrofit;
            if (tvMazeRetrofit == null) {
                Provider<OkHttpClient> okHttpClientProvider = this.okHttpClientProvider;
                if (okHttpClientProvider == null) {
                    okHttpClientProvider = new SingletonSwitchingProvider<>(this, 3);
                    this.okHttpClientProvider = okHttpClientProvider;
                }
                final Lazy lazyClient = DoubleCheck.lazy(okHttpClientProvider);
                final Converter.Factory converterFactory = this.getGsonConverterFactory();
                final CallAdapter.Factory callAdapterFactory = this.getRxCallAdapterFactory();
                final Retrofit.Builder builder = new Retrofit.Builder();
                builder.baseUrl(ApiUrls.tvMaze());
                // ServiceProviderB wraps the lazy client, while the Fanart Retrofit uses
                // ServiceProviderA.
                builder.callFactory(Objects.requireNonNull(new ServiceProviderB(lazyClient), "factory == null"));
                builder.addConverterFactory(Objects.requireNonNull(converterFactory, "factory == null"));
                builder.addCallAdapterFactory(Objects.requireNonNull(callAdapterFactory, "factory == null"));
                builder.validateEagerly(false);
                tvMazeRetrofit = builder.build();
                Preconditions.checkNotNull(tvMazeRetrofit, "Cannot return null from a non-@Nullable @Provides method");
                this.tvMazeRetrofit = tvMazeRetrofit;
            }
            tvMazeService = tvMazeRetrofit.create(TvMazeService.class);
            Preconditions.checkNotNull(tvMazeService, "Cannot return null from a non-@Nullable @Provides method");
            this.tvMazeService = tvMazeService;
        }
        return tvMazeService;
    }

    /**
     * Static accessor that creates the id-13 provider on demand. That provider returns the
     * FirebaseAnalytics instance of the application context.
     */
    public static Provider<FirebaseAnalytics> getFirebaseAnalyticsProvider(final SingletonComponent singletonComponent) {
        Provider<FirebaseAnalytics> firebaseAnalyticsProvider = singletonComponent.firebaseAnalyticsProvider;
        if (firebaseAnalyticsProvider == null) {
            firebaseAnalyticsProvider = new SingletonSwitchingProvider<>(singletonComponent, 13);
            singletonComponent.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
        }
        return firebaseAnalyticsProvider;
    }

    /** Hilt entry point: builds the activity-retained component under this one. */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Every build yields a new ActivityComponentBuilder with this component as parent; nothing
        // here caches it.
        return () -> new ActivityComponentBuilder(this, null);
    }
}
