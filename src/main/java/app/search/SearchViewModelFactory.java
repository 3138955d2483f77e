/*
 * Builds a SearchViewModel from injected providers; the SavedStateHandle passed in is not used.
 */
package app.search;

import com.fendania.nextepisode.feature.search.SearchViewModel;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;

import javax.inject.Provider;

import app.network.tvmaze.TvMazeService;
import app.util.AppRxSchedulers;

public final class SearchViewModelFactory implements ViewModelAssistedFactory<SearchViewModel> {
    public final Provider<AppRxSchedulers> apiProvider;
    public final Provider<TvMazeService> repositoryProvider;

    @Override
    public SearchViewModel create(SavedStateHandle handle) {
        // repositoryProvider supplies the TvMazeService passed first and apiProvider the
        // AppRxSchedulers passed second; both providers are asked again on every create.
        return new SearchViewModel(this.repositoryProvider.get(), this.apiProvider.get());
    }

    public SearchViewModelFactory(Provider<TvMazeService> repositoryProvider, Provider<AppRxSchedulers> apiProvider) {
        this.repositoryProvider = repositoryProvider;
        this.apiProvider = apiProvider;
    }
}
