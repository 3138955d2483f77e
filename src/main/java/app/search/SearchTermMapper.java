package app.search;

import com.fendania.nextepisode.feature.search.SearchViewModel;

import app.network.tvmaze.TvMazeService;

public final class SearchTermMapper<T, R> implements n0.a.a.e.d {
    public final SearchViewModel viewModel;

    @Override
    public Object a(Object str) {
        String it = (String) str;
        TvMazeService tvMazeService = this.viewModel.tvMazeService;
        p0.q.b.g.b(it, "it");
        return tvMazeService.searchShows(it);
    }

    public SearchTermMapper(SearchViewModel searchViewModel) {
        this.viewModel = searchViewModel;
    }
}
