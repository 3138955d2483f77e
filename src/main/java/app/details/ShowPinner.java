package app.details;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.realm.RealmQuery;

import app.data.model.ShowFlagsTransaction;
import app.data.model.ShowListRealm;
import app.model.Show2;
import app.ui.util.FragmentHelper;
import app.episode.db.d0;
import p0.q.b.g;

/**
 * Stateless helper used through the single shared instance; each call reads and then writes the
 * stored list entry for the show.
 */
public final class ShowPinner {
    public static final ShowPinner instance = new ShowPinner();

    // Toggles the pinned state of the show, logs it and stores the show's flags.
    public final void pinShow(Show2 show, FirebaseAnalytics firebaseAnalytics) {
        if (show == null) {
            g.g("show");
            throw null;
        }
        if (firebaseAnalytics == null) {
            g.g("firebaseAnalytics");
            throw null;
        }

        // Three separate lookups by show id read the current pin, notify and archive flags. Each
        // opens its own realm and passes it to n0.a.a.g.a.n on both the normal and the failing
        // path.
        int showId = show.getShowId();
        d0 realm = d0.B();
        boolean notify;
        boolean archived;
        boolean wasPinned;
        try {
            g.b(realm, "realm");
            realm.a();
            RealmQuery<ShowListRealm> query = new RealmQuery(realm, ShowListRealm.class);
            g.b(query, "this.where(T::class.java)");
            // The id is matched as decimal text, e.g. show 42 is looked up as "42".
            query.a("showId", String.valueOf(showId));
            ShowListRealm showList = (ShowListRealm) query.d();
            notify = false;
            // These defaults apply when no list entry exists for the show: notify off, archived
            // on.
            archived = true;
            // A missing entry counts as unpinned, so the call then pins the show.
            if (showList != null && showList.isPinned()) {
                wasPinned = true;
            } else {
                wasPinned = false;
            }
        } catch (Throwable throwable) {
            try {
                // The failure is rethrown after the finally step, so callers still see the
                // original exception.
                throw throwable;
            } finally {
                n0.a.a.g.a.n(realm, throwable);
            }
        }
        n0.a.a.g.a.n(realm, null);
        boolean pinning = !wasPinned;

        int showId2 = show.getShowId();
        d0 realm2 = d0.B();
        try {
            g.b(realm2, "realm");
            realm2.a();
            RealmQuery query = new RealmQuery(realm2, ShowListRealm.class);
            g.b(query, "this.where(T::class.java)");
            query.a("showId", String.valueOf(showId2));
            ShowListRealm showList = (ShowListRealm) query.d();
            if (showList != null && showList.isNotify()) {
                notify = true;
            }
        } catch (Throwable throwable) {
            try {
                throw throwable;
            } finally {
                n0.a.a.g.a.n(realm2, throwable);
            }
        }
        n0.a.a.g.a.n(realm2, null);

        int showId3 = show.getShowId();
        d0 realm3 = d0.B();
        try {
            g.b(realm3, "realm");
            realm3.a();
            RealmQuery query = new RealmQuery(realm3, ShowListRealm.class);
            g.b(query, "this.where(T::class.java)");
            query.a("showId", String.valueOf(showId3));
            ShowListRealm showList = (ShowListRealm) query.d();
            if (showList != null) {
                archived = showList.isArchived();
            }
        } catch (Throwable throwable) {
            try {
                throw throwable;
            } finally {
                n0.a.a.g.a.n(realm3, throwable);
            }
        }
        n0.a.a.g.a.n(realm3, null);

        // Both branches log a "view_item" event with the same id and name; only item_category
        // tells pin from un-pin.
        if (pinning) {
            String showIdString = String.valueOf(show.getShowId());
            String showName = show.getName();
            if (showIdString == null) {
                g.g("showId");
                throw null;
            }
            if (showName == null) {
                g.g("showName");
                throw null;
            }
            Bundle firebaseBundle = FragmentHelper.newBundleWithPairs("item_id", showIdString, "item_name", showName);
            firebaseBundle.putString("item_category", "pin show");
            firebaseAnalytics.a("view_item", firebaseBundle);
        } else {
            String showIdString = String.valueOf(show.getShowId());
            String showName = show.getName();
            if (showIdString == null) {
                g.g("showId");
                throw null;
            }
            if (showName == null) {
                g.g("showName");
                throw null;
            }
            Bundle firebaseBundle = FragmentHelper.newBundleWithPairs("item_id", showIdString, "item_name", showName);
            firebaseBundle.putString("item_category", "un-pin show");
            firebaseAnalytics.a("view_item", firebaseBundle);
        }

        // The new pin state is written together with the notify and archive flags as read, so
        // those two keep their stored values unless the defaults applied.
        int showId4 = show.getShowId();
        d0 realm4 = d0.B();
        try {
            realm4.A(new ShowFlagsTransaction(showId4, pinning, notify, archived));
        } catch (Throwable throwable) {
            try {
                throw throwable;
            } finally {
                n0.a.a.g.a.n(realm4, throwable);
            }
        }
        n0.a.a.g.a.n(realm4, null);
    }
}
