/*
 * RxJava consumer that wraps each emitted show list in a SUCCESS Resource with a null third
 * argument and posts it to the view model's showsResult.
 */
package app.ui.watchlist;

import core.result.Resource;
import core.result.Status;

import com.fendania.nextepisode.feature.watchlist.WatchListViewModel;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public final class ShowListCallback<T> implements Consumer {
    public final WatchListViewModel viewModel;

    @Override
    public void accept(Object t) {

        WatchListViewModel viewModel = this.viewModel;
        // The cast assumes every emission is a List; any other type throws ClassCastException
        // here.
        List shows = (List) t;

        Resource result = new Resource<>(Status.SUCCESS, shows, null);
        viewModel.showsResult.postValue(result);

    }


    public ShowListCallback(WatchListViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
