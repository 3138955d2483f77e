/*
 * Assisted factory that builds a WatchListViewModel from two providers. It calls get() on both at
 * every create(), so each view model receives whatever the providers supply at that moment. The
 * SavedStateHandle argument is not used.
 */
package app.ui.watchlist;

import app.show.cache.CacheSession;
import app.util.AppRxSchedulers;

import com.fendania.nextepisode.feature.watchlist.WatchListViewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Provider;

public final class WatchListViewModelFactory implements ViewModelAssistedFactory<WatchListViewModel> {

    public final Provider<CacheSession> watchListRepositoryProvider;
    public final Provider<AppRxSchedulers> userManagerProvider;

    @Override
    public WatchListViewModel create(SavedStateHandle handle) {
        // Argument order matters: the CacheSession goes first and the AppRxSchedulers second,
        // matching the constructor's parameters.
        return new WatchListViewModel(watchListRepositoryProvider.get(), userManagerProvider.get());
    }

    public WatchListViewModelFactory(Provider<CacheSession> watchListRepositoryProvider, Provider<AppRxSchedulers> userManagerProvider) {
        super();
        this.watchListRepositoryProvider = watchListRepositoryProvider;
        this.userManagerProvider = userManagerProvider;
    }

}
