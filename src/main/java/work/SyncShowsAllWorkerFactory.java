/*
 * Builds SyncShowsAllWorker instances for WorkManager through the Hilt assisted-factory interface.
 * It passes the supplied context and parameters plus a ShowDbRepository and an AppRxSchedulers
 * obtained from injected providers.
 */
package work;

import android.content.Context;

import androidx.work.WorkerParameters;

import androidx.hilt.work.WorkerAssistedFactory;

import javax.inject.Provider;

import com.fendania.nextepisode.network.work.SyncShowsAllWorker;

import app.show.cache.ShowDbRepository;
import app.util.AppRxSchedulers;

public final class SyncShowsAllWorkerFactory implements WorkerAssistedFactory<SyncShowsAllWorker> {

    public final Provider<ShowDbRepository> showRepositoryProvider;
    public final Provider<AppRxSchedulers> settingsProvider;

    public SyncShowsAllWorkerFactory(Provider<ShowDbRepository> showRepositoryProvider, Provider<AppRxSchedulers> settingsProvider) {
        this.showRepositoryProvider = showRepositoryProvider;
        this.settingsProvider = settingsProvider;
    }

    /**
     * The providers are queried on every create call rather than at construction. The worker takes
     * the ShowDbRepository before the AppRxSchedulers, matching this constructor's order.
     */
    @Override
    public SyncShowsAllWorker create(Context appContext, WorkerParameters params) {
        return new SyncShowsAllWorker(appContext, params, this.showRepositoryProvider.get(), this.settingsProvider.get());
    }
}
