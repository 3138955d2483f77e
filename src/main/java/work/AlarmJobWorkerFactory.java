/*
 * Builds AlarmJobWorker instances for WorkManager through the Hilt assisted-factory interface. It
 * combines the context and parameters that WorkManager supplies with dependencies drawn from two
 * injected providers.
 */
package work;

import android.content.Context;

import androidx.work.WorkerParameters;

import androidx.hilt.work.WorkerAssistedFactory;

import javax.inject.Provider;

import com.fendania.nextepisode.network.work.AlarmJobWorker;

import app.show.cache.ShowCacheLoader;
import app.util.AppRxSchedulers;

public final class AlarmJobWorkerFactory implements WorkerAssistedFactory<AlarmJobWorker> {

    public final Provider<AppRxSchedulers> settingsProvider;
    public final Provider<ShowCacheLoader> showRepositoryProvider;

    public AlarmJobWorkerFactory(Provider<AppRxSchedulers> settingsProvider,
                                       Provider<ShowCacheLoader> showRepositoryProvider) {
        this.settingsProvider = settingsProvider;
        this.showRepositoryProvider = showRepositoryProvider;
    }

    /**
     * Both providers are read on each call, so the dependencies resolve only when a worker is
     * requested. The worker expects the AppRxSchedulers before the ShowCacheLoader.
     */
    @Override
    public AlarmJobWorker create(Context appContext, WorkerParameters params) {
        return new AlarmJobWorker(appContext, params, this.settingsProvider.get(), this.showRepositoryProvider.get());
    }
}
