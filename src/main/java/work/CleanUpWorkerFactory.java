package work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.fendania.nextepisode.network.work.CleanUpWorker;

import app.show.cache.SortedShowsSource;
import app.util.AppRxSchedulers;

public final class CleanUpWorkerFactory implements j0.n.b.b {

    public final o0.a.a<SortedShowsSource> cleanUpRepositoryProvider;
    public final o0.a.a<AppRxSchedulers> settingsProvider;

    public CleanUpWorkerFactory(o0.a.a<AppRxSchedulers> settingsProvider,
                                                o0.a.a<SortedShowsSource> cleanUpRepositoryProvider) {
        this.settingsProvider = settingsProvider;
        this.cleanUpRepositoryProvider = cleanUpRepositoryProvider;
    }

    @Override
    public ListenableWorker a(Context appContext, WorkerParameters params) {
        // Providers are resolved for each worker created. The worker receives context, params, the
        // AppRxSchedulers value, then the SortedShowsSource.
        return new CleanUpWorker(appContext, params, this.settingsProvider.get(), this.cleanUpRepositoryProvider.get());
    }
}
