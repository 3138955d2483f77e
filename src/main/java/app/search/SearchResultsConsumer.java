package app.search;

import com.fendania.nextepisode.feature.search.SearchViewModel;

import java.util.List;

import core.result.Resource;
import core.result.Status;

public final class SearchResultsConsumer<T> implements n0.a.a.e.c {
    public final SearchViewModel viewModel;

    public SearchResultsConsumer(SearchViewModel searchViewModel) {
        this.viewModel = searchViewModel;
    }

    @Override
    public void c(Object result) {
        List list = (List) result;
        this.viewModel.searchResults.j(new Resource<>(Status.SUCCESS, list, null));
    }
}
