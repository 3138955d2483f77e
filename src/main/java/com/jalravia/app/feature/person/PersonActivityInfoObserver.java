/*
 * Forwards each person Resource the LiveData emits, whatever its status, to
 * PersonActivity.handlePerson along with the activity it was built for.
 */
package com.jalravia.app.feature.person;

import androidx.lifecycle.Observer;

import com.fendania.nextepisode.feature.person.PersonActivity;
import com.fendania.nextepisode.network.models.tvmaze.shows.Person;

import core.result.Resource;

public final class PersonActivityInfoObserver<T> implements Observer<Resource<? extends Person>> {
    public final PersonActivity activity;

    @Override
    public void onChanged(Resource<? extends Person> resource) {
        PersonActivity.handlePerson(this.activity, resource);
    }

    public PersonActivityInfoObserver(PersonActivity activity) {
        this.activity = activity;
    }
}
