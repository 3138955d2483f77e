/*
 * Builds CleanUpWorker instances for WorkManager through the Hilt assisted-factory interface. It
 * passes along the supplied context and parameters with one AppRxSchedulers and one
 * SortedShowsSource drawn from the injected providers.
 */
package work;

import android.content.Context;

import androidx.work.WorkerParameters;

import androidx.hilt.work.WorkerAssistedFactory;

import javax.inject.Provider;

import com.fendania.nextepisode.network.work.CleanUpWorker;

import app.show.cache.SortedShowsSource;
import app.util.AppRxSchedulers;

public final class CleanUpWorkerFactory implements WorkerAssistedFactory<CleanUpWorker> {

    public final Provider<SortedShowsSource> cleanUpRepositoryProvider;
    public final Provider<AppRxSchedulers> settingsProvider;

    public CleanUpWorkerFactory(Provider<AppRxSchedulers> settingsProvider,
                                                Provider<SortedShowsSource> cleanUpRepositoryProvider) {
        this.settingsProvider = settingsProvider;
        this.cleanUpRepositoryProvider = cleanUpRepositoryProvider;
    }

    /**
     * The worker receives the AppRxSchedulers first and the SortedShowsSource second. Each create
     * call asks both providers again, so lookup waits until WorkManager requests a worker.
     */
    @Override
    public CleanUpWorker create(Context appContext, WorkerParameters params) {
        return new CleanUpWorker(appContext, params, this.settingsProvider.get(), this.cleanUpRepositoryProvider.get());
    }
}
