/*
 * Success handler for a credits fetch: wraps the list of ShowItem in a SUCCESS Resource with no
 * message and posts it to the view model's creditsState. postValue allows this from a background
 * thread.
 */
package com.jalravia.app.feature.person;

import com.fendania.nextepisode.feature.person.PersonViewModel;
import com.fendania.nextepisode.network.models.tvmaze.shows.ShowItem;

import core.result.Resource;
import core.result.Status;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

public final class PersonShowsConsumer<T> implements Consumer<List<? extends ShowItem>> {
    public final PersonViewModel viewModel;

    @Override
    public void accept(List<? extends ShowItem> showItems) {
        this.viewModel.creditsState.postValue(new Resource<>(Status.SUCCESS, (List<ShowItem>) showItems, null));
    }

    public PersonShowsConsumer(PersonViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
