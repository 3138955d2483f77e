/*
 * Handles a notification broadcast after the base receiver has run. It reads the show id, an
 * add-show flag and a title from the intent, loads the stored show from the default Realm as a
 * detached copy, and closes the Realm. If that show has a next episode, it starts a Glide load of
 * the show's image into a NotificationTarget, which carries the context, title, receiver, show,
 * flag and episode. Work stops early when the preferences say the show is not notifiable, when the
 * id is 0, or when no show or next episode is found.
 */
package com.fendania.nextepisode.util.services;

import android.content.Context;
import android.content.Intent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import glide.GlideRequests;

import io.realm.Realm;
import io.realm.RealmQuery;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import model.Episode;
import model.ModelCompanion;
import model.RealmShow;

import notification.BaseNotificationReceiver;
import notification.NotificationTarget;

import o4.a_2;

import preferences.NotificationPreferences;

public final class NotificationShowReceiver extends BaseNotificationReceiver {
    public static final ModelCompanion Companion = new ModelCompanion(null, 9);

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // An absent extra gives 0, which is treated below as meaning no show.
        int showId = intent.getIntExtra("NOTIFICATION_BUNDLE_SHOWID", 0);
        // The preference check runs before the id check, so it is also reached with an id of 0.
        if (NotificationPreferences.companion.isShowNotifiable(showId)) {
            boolean isAddShow = intent.getBooleanExtra("NOTIFICATION_TYPE", false);
            String title = intent.getStringExtra("NOTIFICATION_TITLE");
            if (showId != 0) {
                ModelCompanion showCompanion = RealmShow.Companion;
                // The default Realm instance must be closed, and both the normal path and the
                // failure path below close it.
                Realm realm = Realm.getDefaultInstance();
                RealmShow existingShow;
                try {
                    Intrinsics.checkNotNullExpressionValue(realm, "realm");
                    realm.checkIfValid();
                    RealmQuery<RealmShow> query = new RealmQuery<>(realm, RealmShow.class);
                    // Matches the stored show whose "id" field equals the intent's id; findFirst
                    // returns null when there is none.
                    query.equalTo("id", showId);
                    RealmShow storedShow = query.findFirst();
                    if (storedShow != null) {
                        // Detached copy so the show stays usable after the realm is closed
                        existingShow = realm.copyFromRealm(storedShow);
                    } else {
                        existingShow = null;
                    }
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        CloseableKt.closeFinally(realm, e);
                    }
                }

                CloseableKt.closeFinally(realm, null);
                // Stops here when the show is not stored or has no next episode, so the calls
                // below always see a non-null show and episode.
                if ((existingShow == null ? null : existingShow.getNextEpisode()) != null) {
                    Episode nextEpisode = existingShow.getNextEpisode();
                    RequestBuilder request = ((GlideRequests) Glide.with(context)).i().load(existingShow.getImageUrl());
                    // The target is built before the load starts, so it already holds the show,
                    // episode, title and flag when the image arrives.
                    NotificationTarget notificationTarget = new NotificationTarget(context, title, this, existingShow, isAddShow, nextEpisode);
                    request.into(notificationTarget, null, request, a_2.g);
                }
            }
        }
    }
}
