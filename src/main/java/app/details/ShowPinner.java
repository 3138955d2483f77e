/*
 * Flips a show's pinned flag in the default Realm and reports the flip to Firebase Analytics.
 * pinShow reads the show's ShowListRealm entry by id three times, once each for the pin, watch
 * list and notification flags, and each read closes its realm before the next one opens. The
 * inverted pin state picks the analytics category. The three flags are then written together
 * through ShowFlagsTransaction on a fourth realm. The shared instance keeps no state between
 * calls.
 */
package app.details;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.realm.Realm;
import io.realm.RealmQuery;

import app.data.model.ShowFlagsTransaction;
import app.data.model.ShowListRealm;
import app.model.Show2;
import app.ui.util.FragmentHelper;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public final class ShowPinner {
    /**
     * Single shared instance; the class has no other fields, so nothing is carried in memory from
     * one call to the next.
     */
    public static final ShowPinner instance = new ShowPinner();

    // Toggles the pinned state of the show, logs it and stores the show's flags.
    public final void pinShow(Show2 show, FirebaseAnalytics firebaseAnalytics) {
        // Both arguments are checked before any realm is opened, so a null argument fails without
        // touching the database.
        if (show == null) {
            Intrinsics.checkNotNullParameter(show, "show");
            throw null;
        }
        if (firebaseAnalytics == null) {
            Intrinsics.checkNotNullParameter(firebaseAnalytics, "firebaseAnalytics");
            throw null;
        }

        // Three separate lookups by show id read the current pin, watch list and notification
        // flags. Each opens its own realm and passes it to closeFinally on both the normal and the
        // failing path.
        int showId = show.getShowId();
        Realm realm = Realm.getDefaultInstance();
        boolean notify;
        boolean archived;
        boolean wasPinned;
        try {
            Intrinsics.checkNotNullExpressionValue(realm, "realm");
            RealmQuery<ShowListRealm> query = realm.where(ShowListRealm.class);
            Intrinsics.checkNotNullExpressionValue(query, "this.where(T::class.java)");
            // Ids are matched as strings, so show id 42 is looked up as "42"; findFirst yields
            // null when no entry matches.
            query.equalTo("showId", String.valueOf(showId));
            ShowListRealm showList = (ShowListRealm) query.findFirst();
            notify = false;
            // These defaults apply when no list entry exists for the show: watch list off,
            // notifications on.
            archived = true;
            // A missing entry counts as unpinned, so the first call for a show with no list entry
            // pins it.
            if (showList != null && showList.isPinned()) {
                wasPinned = true;
            } else {
                wasPinned = false;
            }
        } catch (Throwable throwable) {
            try {
                throw throwable;
            } finally {
                CloseableKt.closeFinally(realm, throwable);
            }
        }
        CloseableKt.closeFinally(realm, null);
        // Example: an entry stored as pinned gives pinning false, which logs "un-pin show" and
        // writes the pin flag as false.
        boolean pinning = !wasPinned;

        int showId2 = show.getShowId();
        Realm realm2 = Realm.getDefaultInstance();
        try {
            Intrinsics.checkNotNullExpressionValue(realm2, "realm");
            RealmQuery query = realm2.where(ShowListRealm.class);
            Intrinsics.checkNotNullExpressionValue(query, "this.where(T::class.java)");
            query.equalTo("showId", String.valueOf(showId2));
            ShowListRealm showList = (ShowListRealm) query.findFirst();
            // notify becomes true only when an entry exists and is on the watch list; otherwise it
            // keeps the false set in the first lookup.
            if (showList != null && showList.isOnWatchlist()) {
                notify = true;
            }
        } catch (Throwable throwable) {
            try {
                throw throwable;
            } finally {
                CloseableKt.closeFinally(realm2, throwable);
            }
        }
        CloseableKt.closeFinally(realm2, null);

        int showId3 = show.getShowId();
        Realm realm3 = Realm.getDefaultInstance();
        try {
            Intrinsics.checkNotNullExpressionValue(realm3, "realm");
            RealmQuery query = realm3.where(ShowListRealm.class);
            Intrinsics.checkNotNullExpressionValue(query, "this.where(T::class.java)");
            query.equalTo("showId", String.valueOf(showId3));
            ShowListRealm showList = (ShowListRealm) query.findFirst();
            if (showList != null) {
                // archived takes the stored notification flag when an entry exists; otherwise it
                // keeps the true set in the first lookup.
                archived = showList.isNotificationsEnabled();
            }
        } catch (Throwable throwable) {
            try {
                throw throwable;
            } finally {
                CloseableKt.closeFinally(realm3, throwable);
            }
        }
        CloseableKt.closeFinally(realm3, null);

        if (pinning) {
            String showIdString = String.valueOf(show.getShowId());
            String showName = show.getName();
            if (showIdString == null) {
                Intrinsics.checkNotNullParameter(showIdString, "showId");
                throw null;
            }
            if (showName == null) {
                Intrinsics.checkNotNullParameter(showName, "showName");
                throw null;
            }
            // Both branches log the same view_item event with the show's id and name; only the
            // item_category value tells a pin from an un-pin.
            Bundle firebaseBundle = FragmentHelper.newBundleWithPairs("item_id", showIdString, "item_name", showName);
            firebaseBundle.putString("item_category", "pin show");
            firebaseAnalytics.logEvent("view_item", firebaseBundle);
        } else {
            String showIdString = String.valueOf(show.getShowId());
            String showName = show.getName();
            if (showIdString == null) {
                Intrinsics.checkNotNullParameter(showIdString, "showId");
                throw null;
            }
            if (showName == null) {
                Intrinsics.checkNotNullParameter(showName, "showName");
                throw null;
            }
            Bundle firebaseBundle = FragmentHelper.newBundleWithPairs("item_id", showIdString, "item_name", showName);
            firebaseBundle.putString("item_category", "un-pin show");
            firebaseAnalytics.logEvent("view_item", firebaseBundle);
        }

        // The new pin state is written together with the watch list and notification flags as
        // read, so those two keep their stored values unless the defaults applied.
        int showId4 = show.getShowId();
        Realm realm4 = Realm.getDefaultInstance();
        try {
            // executeTransaction commits the write, or cancels it and rethrows if the transaction
            // throws; the realm is closed on either path.
            realm4.executeTransaction(new ShowFlagsTransaction(showId4, pinning, notify, archived));
        } catch (Throwable throwable) {
            try {
                throw throwable;
            } finally {
                CloseableKt.closeFinally(realm4, throwable);
            }
        }
        CloseableKt.closeFinally(realm4, null);
    }
}
