package work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.fendania.nextepisode.network.work.SyncShowsWorker;

import network.tvmaze.TvMazeEpisodes;
import app.util.AppRxSchedulers;

public final class SyncShowsWorkerFactory implements j0.n.b.b {

    public final o0.a.a<TvMazeEpisodes> episodeApiProvider;
    public final o0.a.a<AppRxSchedulers> settingsProvider;

    public SyncShowsWorkerFactory(o0.a.a<TvMazeEpisodes> episodeApiProvider,
                                    o0.a.a<AppRxSchedulers> settingsProvider) {
        this.episodeApiProvider = episodeApiProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public ListenableWorker a(Context appContext, WorkerParameters params) {
        // Providers are resolved for each worker. TvMazeEpisodes is passed third and
        // AppRxSchedulers fourth, after context and params.
        return new SyncShowsWorker(appContext, params, this.episodeApiProvider.get(), this.settingsProvider.get());
    }
}
