/*
 * Builds SyncShowsWorker instances for WorkManager through the Hilt assisted-factory interface. It
 * hands over the supplied context and parameters plus a TvMazeEpisodes and an AppRxSchedulers from
 * injected providers.
 */
package work;

import android.content.Context;

import androidx.work.WorkerParameters;

import androidx.hilt.work.WorkerAssistedFactory;

import javax.inject.Provider;

import com.fendania.nextepisode.network.work.SyncShowsWorker;

import network.tvmaze.TvMazeEpisodes;
import app.util.AppRxSchedulers;

public final class SyncShowsWorkerFactory implements WorkerAssistedFactory<SyncShowsWorker> {

    public final Provider<TvMazeEpisodes> episodeApiProvider;
    public final Provider<AppRxSchedulers> settingsProvider;

    public SyncShowsWorkerFactory(Provider<TvMazeEpisodes> episodeApiProvider,
                                    Provider<AppRxSchedulers> settingsProvider) {
        this.episodeApiProvider = episodeApiProvider;
        this.settingsProvider = settingsProvider;
    }

    /**
     * Each call asks both providers again, so dependency lookup waits until WorkManager requests a
     * worker. The TvMazeEpisodes comes before the AppRxSchedulers in the worker's constructor.
     */
    @Override
    public SyncShowsWorker create(Context appContext, WorkerParameters params) {
        return new SyncShowsWorker(appContext, params, this.episodeApiProvider.get(), this.settingsProvider.get());
    }
}
