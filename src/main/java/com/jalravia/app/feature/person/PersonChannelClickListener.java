/*
 * On click, shares the person through LinkUtils.shareShow. It passes the person's numeric id,
 * name, url and the "Person" label, together with the activity's Firebase Analytics instance.
 */
package com.jalravia.app.feature.person;

import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fendania.nextepisode.feature.person.PersonActivity;
import com.fendania.nextepisode.network.models.tvmaze.shows.Person;

import core.result.Resource;
import app.ui.LinkUtils;

import kotlin.jvm.internal.Intrinsics;

public final class PersonChannelClickListener implements View.OnClickListener {
    public final Person person;
    public final PersonActivity activity;

    @Override public final void onClick(View view) {
        PersonActivity personActivity = this.activity;
        FirebaseAnalytics firebaseAnalytics = personActivity.analytics;
        if (firebaseAnalytics != null) {
            // Integer.parseInt throws NumberFormatException if the person's id string is not a
            // plain integer.
            LinkUtils.shareShow(personActivity, firebaseAnalytics, Integer.parseInt(this.person.getId()),
                    this.person.getName(), "Person",
                    this.person.getUrl());
        } else {
            // A click before the activity's analytics field is set fails as an
            // uninitialized-property access.
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
            throw null;
        }
    }

    public PersonChannelClickListener(Person person, PersonActivity activity, Resource resource) {
        this.person = person;
        this.activity = activity;
    }
}
