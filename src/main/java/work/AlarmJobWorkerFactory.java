package work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.fendania.nextepisode.network.work.AlarmJobWorker;

import app.show.cache.ShowCacheLoader;
import app.util.AppRxSchedulers;

public final class AlarmJobWorkerFactory implements j0.n.b.b {

    public final o0.a.a<AppRxSchedulers> settingsProvider;
    public final o0.a.a<ShowCacheLoader> showRepositoryProvider;

    public AlarmJobWorkerFactory(o0.a.a<AppRxSchedulers> settingsProvider,
                                       o0.a.a<ShowCacheLoader> showRepositoryProvider) {
        this.settingsProvider = settingsProvider;
        this.showRepositoryProvider = showRepositoryProvider;
    }

    @Override
    public ListenableWorker a(Context appContext, WorkerParameters params) {
        // Providers are resolved on every call, not when the factory is built. The worker gets
        // context, params, the AppRxSchedulers value and then the ShowCacheLoader, in that order.
        return new AlarmJobWorker(appContext, params, this.settingsProvider.get(), this.showRepositoryProvider.get());
    }
}
