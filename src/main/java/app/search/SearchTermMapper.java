/*
 * Maps a search term to the TvMaze search call, reading the service from the view model on every
 * apply.
 */
package app.search;

import com.fendania.nextepisode.feature.search.SearchViewModel;

import app.network.tvmaze.TvMazeService;

import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class SearchTermMapper<T, R> implements Function {
    public final SearchViewModel viewModel;

    @Override
    public Object apply(Object str) {
        String it = (String) str;
        TvMazeService tvMazeService = this.viewModel.tvMazeService;
        // A null term fails this check before any request is built.
        Intrinsics.checkNotNullExpressionValue(it, "it");
        return tvMazeService.searchShows(it);
    }

    public SearchTermMapper(SearchViewModel searchViewModel) {
        this.viewModel = searchViewModel;
    }
}
