package app.ui.watchlist;

import app.show.cache.CacheSession;
import app.util.AppRxSchedulers;

import com.fendania.nextepisode.feature.watchlist.WatchListViewModel;

import j0.q.x;

/**
 * Builds a WatchListViewModel, reading both providers again on every call. The handle is not used.
 */
public final class WatchListViewModelFactory implements j0.n.a.b {

    public final o0.a.a<CacheSession> watchListRepositoryProvider;
    public final o0.a.a<AppRxSchedulers> userManagerProvider;

    @Override
    public j0.q.b0 a(x handle) {
        return new WatchListViewModel(watchListRepositoryProvider.get(), userManagerProvider.get());
    }

    public WatchListViewModelFactory(o0.a.a<CacheSession> watchListRepositoryProvider, o0.a.a<AppRxSchedulers> userManagerProvider) {
        super();
        this.watchListRepositoryProvider = watchListRepositoryProvider;
        this.userManagerProvider = userManagerProvider;
    }

}
