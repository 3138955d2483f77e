/*
 * Publishes each list of search results to the view model as a successful Resource with no
 * message.
 */
package app.search;

import com.fendania.nextepisode.feature.search.SearchViewModel;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

import core.result.Resource;
import core.result.Status;

public final class SearchResultsConsumer<T> implements Consumer<T> {
    public final SearchViewModel viewModel;

    public SearchResultsConsumer(SearchViewModel searchViewModel) {
        this.viewModel = searchViewModel;
    }

    @Override
    public void accept(T result) {
        List list = (List) result;
        // postValue may be called from a background scheduler thread; LiveData delivers the value
        // on the main thread and keeps only the latest one.
        this.viewModel.searchResults.postValue(new Resource<>(Status.SUCCESS, list, null));
    }
}
