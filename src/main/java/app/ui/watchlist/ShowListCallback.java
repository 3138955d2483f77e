package app.ui.watchlist;

import core.result.Resource;
import core.result.Status;

import com.fendania.nextepisode.feature.watchlist.WatchListViewModel;

import java.util.List;

/**
 * Wraps every emitted list in a SUCCESS Resource with no message and hands it to showsResult.
 */
public final class ShowListCallback<T> implements n0.a.a.e.c {
    public final WatchListViewModel viewModel;

    @Override
    public void c(Object t) {

        WatchListViewModel viewModel = this.viewModel;
        List shows = (List) t;

        Resource result = new Resource<>(Status.SUCCESS, shows, null);
        viewModel.showsResult.j(result);

    }


    public ShowListCallback(WatchListViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
