package app.discover.filter;

import com.fendania.nextepisode.feature.discover.ShowDiscoverViewModel;

import core.result.Resource;
import core.result.Status;
import app.discover.model.DiscoverDay;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

/**
 * Publishes each received list to the view model's state as SUCCESS. Days without shows are left
 * out, so a week without any show (or whose schedule could not be loaded) is an empty list, which
 * is still a success.
 */
public final class ShowListConsumer<T> implements Consumer<T> {
    public ShowListConsumer(ShowDiscoverViewModel showDiscoverViewModel) {
        this.viewModel = showDiscoverViewModel;
    }

    @Override
    public void accept(T value) {
        // Anything other than a List throws ClassCastException here.
        List list = (List) value;
        list.removeIf(day -> ((DiscoverDay) day).shows.isEmpty());
        this.viewModel.discoverState.postValue(new Resource<>(Status.SUCCESS, list, null));
    }

    public final ShowDiscoverViewModel viewModel;
}
