/*
 * Takes a Show2 emitted by an Rx stream and posts it to the view model's showState as a SUCCESS
 * Resource with a null third argument.
 */
package app.details;

import core.result.Resource;
import io.reactivex.rxjava3.functions.Consumer;
import core.result.Status;
import app.model.Show2;

import com.fendania.nextepisode.feature.detail.DetailsViewModel;

public final class DetailsInfoConsumer<T> implements Consumer {
    public final DetailsViewModel detailsViewModel;

    @Override
    public void accept(Object o) {
        Show2 data = (Show2) o;
        // postValue can be called off the main thread; only the latest pending value reaches
        // observers.
        detailsViewModel.showState.postValue(new Resource<>(Status.SUCCESS, data, null));
    }

    public DetailsInfoConsumer(DetailsViewModel detailsViewModel) {
        this.detailsViewModel = detailsViewModel;
    }
}
