/*
 * Receives a list from an Rx stream and posts it to the view model's castState as a SUCCESS
 * Resource with a null third argument.
 */
package app.details;

import core.result.Resource;
import io.reactivex.rxjava3.functions.Consumer;
import core.result.Status;

import com.fendania.nextepisode.feature.detail.DetailsViewModel;

import java.util.List;

public final class DetailsEpisodesConsumer<T> implements Consumer {
    public final DetailsViewModel detailsViewModel;

    @Override
    public void accept(Object o) {
        List data = (List) o;
        // postValue can be called off the main thread; if several values arrive before the main
        // thread runs, observers get only the latest one.
        detailsViewModel.castState.postValue(new Resource<>(Status.SUCCESS, data, null));
    }

    public DetailsEpisodesConsumer(DetailsViewModel detailsViewModel) {
        this.detailsViewModel = detailsViewModel;
    }
}
