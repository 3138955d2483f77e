package app.search;

import com.fendania.nextepisode.feature.search.SearchViewModel;

import j0.q.b0;
import j0.q.x;

import app.network.tvmaze.TvMazeService;
import app.util.AppRxSchedulers;

public final class SearchViewModelFactory implements j0.n.a.b {
    public final o0.a.a<AppRxSchedulers> apiProvider;
    public final o0.a.a<TvMazeService> repositoryProvider;

    @Override
    public b0 a(x handle) {
        return new SearchViewModel(this.repositoryProvider.get(), this.apiProvider.get());
    }

    public SearchViewModelFactory(o0.a.a<TvMazeService> repositoryProvider, o0.a.a<AppRxSchedulers> apiProvider) {
        this.repositoryProvider = repositoryProvider;
        this.apiProvider = apiProvider;
    }
}
