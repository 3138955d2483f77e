/*
 * Forwards each Resource holding the person's show credits, of any status, to
 * PersonActivity.handleCredits with the activity it was built for. It adds no filtering of its
 * own.
 */
package com.jalravia.app.feature.person;

import androidx.lifecycle.Observer;

import com.fendania.nextepisode.feature.person.PersonActivity;
import com.fendania.nextepisode.network.models.tvmaze.shows.ShowItem;

import java.util.List;

import core.result.Resource;

public final class PersonActivityShowsObserver<T> implements Observer<Resource<? extends List<? extends ShowItem>>> {
    public final PersonActivity activity;

    @Override
    public void onChanged(Resource<? extends List<? extends ShowItem>> resource) {
        PersonActivity.handleCredits(this.activity, resource);
    }

    public PersonActivityShowsObserver(PersonActivity activity) {
        this.activity = activity;
    }
}
