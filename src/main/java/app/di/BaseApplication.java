package app.di;

import android.app.Application;

import com.fendania.nextepisode.base.EpisodeGuide;

import java.util.Map;

import work.AlarmJobWorkerFactory;
import work.CleanUpWorkerFactory;
import work.SyncShowsAllWorkerFactory;
import work.SyncShowsWorkerFactory;

/**
 * Application base whose singleton component is built on demand by the holder and shared by the
 * whole process.
 */
public abstract class BaseApplication extends Application implements l0.b.b.b<Object> {
    public final l0.b.a.b.a.e component = new l0.b.a.b.a.e(new AppComponentSupplier(this));

    @Override // l0.b.b.b
    public final Object c() {
        return this.component.c();
    }

    @Override
    public void onCreate() {
        // The casts mean only EpisodeGuide may extend this class; any other subclass fails here
        // with ClassCastException.
        SingletonComponentBase singletonComponentBase = (SingletonComponentBase) c();
        EpisodeGuide episodeGuide = (EpisodeGuide) this;
        SingletonComponent singletonComponent = (SingletonComponent) singletonComponentBase;
        episodeGuide.firebaseRemoteConfig = singletonComponent.getRemoteConfig();
        episodeGuide.sharedPreferences = singletonComponent.getPreferences();
        // Maps each worker class name to the provider of its factory.
        l0.c.c mapBuilder = new l0.c.c(4);
        // Each worker factory provider is created once and stored on the singleton component, so
        // later lookups reuse the same provider.
        o0.a.a<AlarmJobWorkerFactory> alarmJobProvider = singletonComponent.fanartRepositoryProvider;
        if (alarmJobProvider == null) {
            alarmJobProvider = new SingletonSwitchingProvider<>(singletonComponent, 0);
            singletonComponent.fanartRepositoryProvider = alarmJobProvider;
        }
        // Keys must equal the fully qualified worker class names, so moving or renaming a worker
        // class without updating its key leaves it without a factory.
        mapBuilder.a.put("com.fendania.nextepisode.network.work.AlarmJobWorker", alarmJobProvider);
        o0.a.a<CleanUpWorkerFactory> cleanUpProvider = singletonComponent.imageSourceProvider;
        if (cleanUpProvider == null) {
            cleanUpProvider = new SingletonSwitchingProvider<>(singletonComponent, 4);
            singletonComponent.imageSourceProvider = cleanUpProvider;
        }
        mapBuilder.a.put("com.fendania.nextepisode.network.work.CleanUpWorker", cleanUpProvider);
        o0.a.a<SyncShowsAllWorkerFactory> syncShowsAllProvider = singletonComponent.episodeRepositoryProvider;
        if (syncShowsAllProvider == null) {
            syncShowsAllProvider = new SingletonSwitchingProvider<>(singletonComponent, 6);
            singletonComponent.episodeRepositoryProvider = syncShowsAllProvider;
        }
        mapBuilder.a.put("com.fendania.nextepisode.network.work.SyncShowsAllWorker", syncShowsAllProvider);
        o0.a.a<SyncShowsWorkerFactory> syncShowsProvider = singletonComponent.searchRepositoryProvider;
        if (syncShowsProvider == null) {
            syncShowsProvider = new SingletonSwitchingProvider<>(singletonComponent, 8);
            singletonComponent.searchRepositoryProvider = syncShowsProvider;
        }
        mapBuilder.a.put("com.fendania.nextepisode.network.work.SyncShowsWorker", syncShowsProvider);
        Map map = mapBuilder.a();
        j0.n.b.a workerFactory = new j0.n.b.a(map);
        // Fails at startup if the worker factory is null, not later when work runs.
        k0.d.a.b.e.t.d.A(workerFactory, "Cannot return null from a non-@Nullable @Provides method");
        episodeGuide.activityCallback = workerFactory;
        // Runs after all fields are injected, so anything reached from super.onCreate already sees
        // them set.
        super.onCreate();
    }
}
