package work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.fendania.nextepisode.network.work.SyncShowsAllWorker;

import app.show.cache.ShowDbRepository;
import app.util.AppRxSchedulers;

public final class SyncShowsAllWorkerFactory implements j0.n.b.b {

    public final o0.a.a<ShowDbRepository> showRepositoryProvider;
    public final o0.a.a<AppRxSchedulers> settingsProvider;

    public SyncShowsAllWorkerFactory(o0.a.a<ShowDbRepository> showRepositoryProvider, o0.a.a<AppRxSchedulers> settingsProvider) {
        this.showRepositoryProvider = showRepositoryProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public ListenableWorker a(Context appContext, WorkerParameters params) {
        // Here the repository comes before the schedulers, both in this constructor and in the
        // worker's arguments. Providers are resolved for each worker.
        return new SyncShowsAllWorker(appContext, params, this.showRepositoryProvider.get(), this.settingsProvider.get());
    }
}
