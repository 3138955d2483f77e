/*
 * On click, opens the person's url through LinkUtils.openExternalLink. It passes the activity, its
 * Firebase Analytics instance, the package manager and the TV Maze green color from resources. The
 * person and activity are fixed when the listener is built.
 */
package com.jalravia.app.feature.person;

import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fendania.nextepisode.R;
import com.fendania.nextepisode.feature.person.PersonActivity;
import com.fendania.nextepisode.network.models.tvmaze.shows.Person;

import core.result.Resource;
import app.ui.LinkUtils;

import kotlin.jvm.internal.Intrinsics;

public final class PersonWebsiteClickListener implements View.OnClickListener {
    public final Person person;
    public final PersonActivity activity;

    @Override public final void onClick(View view) {
        PersonActivity personActivity = this.activity;
        FirebaseAnalytics firebaseAnalytics = personActivity.analytics;
        if (firebaseAnalytics != null) {
            PackageManager packageManager = personActivity.getPackageManager();
            Intrinsics.checkNotNullExpressionValue(packageManager, "packageManager");
            // The color is resolved against the activity's resources and theme on each click.
            LinkUtils.openExternalLink(personActivity, firebaseAnalytics, packageManager,
                    this.person.getUrl(),
                    ContextCompat.getColor(this.activity, R.color.colorTvMazeGreen));
        } else {
            // A click before the activity's analytics field is set fails as an
            // uninitialized-property access, and the link is not opened.
            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
            throw null;
        }
    }

    public PersonWebsiteClickListener(Person person, PersonActivity activity, Resource resource) {
        this.person = person;
        this.activity = activity;
    }
}
