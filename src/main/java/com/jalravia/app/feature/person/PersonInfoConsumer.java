/*
 * Success handler for a person fetch: wraps the Person in a SUCCESS Resource with no message and
 * posts it to the view model's personState. postValue allows this from a background thread.
 */
package com.jalravia.app.feature.person;

import com.fendania.nextepisode.feature.person.PersonViewModel;
import com.fendania.nextepisode.network.models.tvmaze.shows.Person;

import core.result.Resource;
import core.result.Status;

import io.reactivex.rxjava3.functions.Consumer;

public final class PersonInfoConsumer<T> implements Consumer<Person> {
    public final PersonViewModel viewModel;

    @Override
    public void accept(Person person) {
        this.viewModel.personState.postValue(new Resource<>(Status.SUCCESS, person, null));
    }

    public PersonInfoConsumer(PersonViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
