package app.ui.showlist;

import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fendania.nextepisode.feature.userlist.ShowListFragment;

import io.realm.Realm;
import io.realm.RealmQuery;

import app.ui.util.FragmentHelper;
import app.data.model.ShowFlagsTransaction;
import app.data.model.ShowListRealm;
import app.tracker.core.model.Show;

/**
 * A long press toggles the pinned flag of a show and logs the change. It then rewrites the show's
 * flags, keeping archived and monitored as stored.
 */
public final class PinClickListener implements View.OnLongClickListener {
    public final ShowViewHolder holder;
    public final Show show;
    public final FirebaseAnalytics analytics;
    public final ShowListFragment fragment;

    public PinClickListener(ShowViewHolder holder, Show show, FirebaseAnalytics analytics, ShowListFragment fragment) {
        this.holder = holder;
        this.show = show;
        this.analytics = analytics;
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        Show show = this.show;
        FirebaseAnalytics analytics = this.analytics;
        ShowListFragment fragment = this.fragment;

        int pinnedShowId = show.getShowId();
        Realm pinnedRealm = Realm.getDefaultInstance();
        boolean archived;
        boolean monitored;
        boolean pinned;
        try {
            pinnedRealm.a();
            RealmQuery query = new RealmQuery<>(pinnedRealm, ShowListRealm.class);
            query.a("showId", String.valueOf(pinnedShowId));
            ShowListRealm showList = (ShowListRealm) query.d();
            // These are the defaults when no ShowListRealm record exists: not archived, monitored
            // and not pinned, so the first long press pins.
            archived = false;
            monitored = true;
            pinned = showList != null && showList.isPinned();
        } catch (Throwable error) {
            n0.a.a.g.a.n(pinnedRealm, error);
            throw error;
        }
        n0.a.a.g.a.n(pinnedRealm, null);
        boolean shouldPin = !pinned;

        int archivedShowId = show.getShowId();
        Realm archivedRealm = Realm.getDefaultInstance();
        try {
            archivedRealm.a();
            RealmQuery query = new RealmQuery<>(archivedRealm, ShowListRealm.class);
            query.a("showId", String.valueOf(archivedShowId));
            ShowListRealm showList = (ShowListRealm) query.d();
            // Archived becomes true only when a record says so; otherwise the default stays false.
            if (showList != null && showList.isArchived()) {
                archived = true;
            }
        } catch (Throwable error) {
            n0.a.a.g.a.n(archivedRealm, error);
            throw error;
        }
        n0.a.a.g.a.n(archivedRealm, null);

        int monitoredShowId = show.getShowId();
        Realm monitoredRealm = Realm.getDefaultInstance();
        try {
            monitoredRealm.a();
            RealmQuery query = new RealmQuery<>(monitoredRealm, ShowListRealm.class);
            query.a("showId", String.valueOf(monitoredShowId));
            ShowListRealm showList = (ShowListRealm) query.d();
            // An existing record overrides the monitored default with its stored value.
            if (showList != null) {
                monitored = showList.isMonitored();
            }
        } catch (Throwable error) {
            n0.a.a.g.a.n(monitoredRealm, error);
            throw error;
        }
        n0.a.a.g.a.n(monitoredRealm, null);

        // The logged category names the new state: "pin show" when pinning, "un-pin show" when
        // unpinning.
        if (shouldPin) {
            Bundle bundle = FragmentHelper.bundleWithPairs("item_id", String.valueOf(show.getShowId()), "item_name", show.getName());
            bundle.putString("item_category", "pin show");
            analytics.logEvent("view_item", bundle);
        } else {
            Bundle bundle = FragmentHelper.bundleWithPairs("item_id", String.valueOf(show.getShowId()), "item_name", show.getName());
            bundle.putString("item_category", "un-pin show");
            analytics.logEvent("view_item", bundle);
        }

        int updatedShowId = show.getShowId();
        Realm updateRealm = Realm.getDefaultInstance();
        try {
            // Archived and monitored are passed back as read, so only the pin flag flips.
            updateRealm.A(new ShowFlagsTransaction(updatedShowId, shouldPin, archived, monitored));
        } catch (Throwable error) {
            n0.a.a.g.a.n(updateRealm, error);
            throw error;
        }
        n0.a.a.g.a.n(updateRealm, null);
        // The refresh runs after the write so the list shows the new pin state.
        fragment.refresh();

        // Returning true consumes the long press, so no ordinary click is delivered for it.
        return true;
    }
}
