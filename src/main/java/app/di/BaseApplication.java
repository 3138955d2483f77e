/*
 * Holds the application's singleton Hilt component and, in onCreate, injects EpisodeGuide with
 * remote config, shared preferences and a HiltWorkerFactory. The component manager is created
 * together with the application, so generatedComponent returns the component it manages on every
 * call. The worker factory is built from a map keyed by worker class name. Each map value is a
 * provider cached in a field of the singleton component: it is created as a
 * SingletonSwitchingProvider on first use and reused afterwards. All injection finishes before
 * super.onCreate.
 */
package app.di;

import android.app.Application;

import com.fendania.nextepisode.base.EpisodeGuide;

import java.util.Map;

import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import work.AlarmJobWorkerFactory;
import work.CleanUpWorkerFactory;
import work.SyncShowsAllWorkerFactory;
import work.SyncShowsWorkerFactory;
import javax.inject.Provider;

public abstract class BaseApplication extends Application implements GeneratedComponentManager<Object> {
    public final ApplicationComponentManager component = new ApplicationComponentManager(new RequestOptionsHolder(this));

    @Override // GeneratedComponentManager
    public final Object generatedComponent() {
        return this.component.generatedComponent();
    }

    @Override
    public void onCreate() {
        // Both casts assume the running application is an EpisodeGuide and its component is a
        // SingletonComponent; otherwise ClassCastException is thrown before anything is injected.
        SingletonComponentBase singletonComponentBase = (SingletonComponentBase) generatedComponent();
        EpisodeGuide episodeGuide = (EpisodeGuide) this;
        SingletonComponent singletonComponent = (SingletonComponent) singletonComponentBase;
        episodeGuide.firebaseRemoteConfig = singletonComponent.getRemoteConfig();
        episodeGuide.sharedPreferences = singletonComponent.getPreferences();
        // Maps each worker class name to the provider of its factory.
        MapBuilder mapBuilder = MapBuilder.newMapBuilder(4);
        Provider<AlarmJobWorkerFactory> alarmJobProvider = singletonComponent.alarmJobWorkerFactoryProvider;
        // The provider is stored back on the component, so a later lookup reuses this instance
        // instead of making a second one; the same check-then-store step repeats for each of the
        // four workers.
        if (alarmJobProvider == null) {
            alarmJobProvider = new SingletonSwitchingProvider<>(singletonComponent, 0);
            singletonComponent.alarmJobWorkerFactoryProvider = alarmJobProvider;
        }
        mapBuilder.put("com.fendania.nextepisode.network.work.AlarmJobWorker", alarmJobProvider);
        Provider<CleanUpWorkerFactory> cleanUpProvider = singletonComponent.imageSourceProvider;
        if (cleanUpProvider == null) {
            cleanUpProvider = new SingletonSwitchingProvider<>(singletonComponent, 4);
            singletonComponent.imageSourceProvider = cleanUpProvider;
        }
        mapBuilder.put("com.fendania.nextepisode.network.work.CleanUpWorker", cleanUpProvider);
        Provider<SyncShowsAllWorkerFactory> syncShowsAllProvider = singletonComponent.episodeRepositoryProvider;
        if (syncShowsAllProvider == null) {
            syncShowsAllProvider = new SingletonSwitchingProvider<>(singletonComponent, 6);
            singletonComponent.episodeRepositoryProvider = syncShowsAllProvider;
        }
        mapBuilder.put("com.fendania.nextepisode.network.work.SyncShowsAllWorker", syncShowsAllProvider);
        Provider<SyncShowsWorkerFactory> syncShowsProvider = singletonComponent.searchRepositoryProvider;
        if (syncShowsProvider == null) {
            syncShowsProvider = new SingletonSwitchingProvider<>(singletonComponent, 8);
            singletonComponent.searchRepositoryProvider = syncShowsProvider;
        }
        mapBuilder.put("com.fendania.nextepisode.network.work.SyncShowsWorker", syncShowsProvider);
        // The keys must be the fully qualified worker class names, because HiltWorkerFactory looks
        // up a worker's factory by the class name WorkManager gives it.
        Map map = mapBuilder.build();
        HiltWorkerFactory workerFactory = WorkerFactoryModule_ProvideFactoryFactory.provideFactory(map);
        // If provideFactory returned null, this throws NullPointerException with the given message
        // and activityCallback stays unset.
        Preconditions.checkNotNull(workerFactory, "Cannot return null from a non-@Nullable @Provides method");
        episodeGuide.activityCallback = workerFactory;
        super.onCreate();
    }
}
