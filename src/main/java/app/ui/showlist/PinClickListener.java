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
import app.model.Show2;

import kotlin.io.CloseableKt;

/**
 * A long press toggles the pinned flag of a show and logs the change. It then rewrites the show's
 * flags, keeping the watch-list and notification flags as stored.
 */
public final class PinClickListener implements View.OnLongClickListener {
    public final ShowViewHolder holder;
    public final Show2 show;
    public final FirebaseAnalytics analytics;
    public final ShowListFragment fragment;

    public PinClickListener(ShowViewHolder holder, Show2 show, FirebaseAnalytics analytics, ShowListFragment fragment) {
        this.holder = holder;
        this.show = show;
        this.analytics = analytics;
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        Show2 show = this.show;
        FirebaseAnalytics analytics = this.analytics;
        ShowListFragment fragment = this.fragment;

        int pinnedShowId = show.getShowId();
        Realm pinnedRealm = Realm.getDefaultInstance();
        boolean onWatchlist;
        boolean notificationsEnabled;
        boolean pinned;
        try {
            RealmQuery query = pinnedRealm.where(ShowListRealm.class);
            query.equalTo("showId", String.valueOf(pinnedShowId));
            ShowListRealm showList = (ShowListRealm) query.findFirst();
            // These are the defaults when no ShowListRealm record exists: not on the watch list, notified
            // and not pinned, so the first long press pins.
            onWatchlist = false;
            notificationsEnabled = true;
            pinned = showList != null && showList.isPinned();
        } catch (Throwable error) {
            CloseableKt.closeFinally(pinnedRealm, error);
            throw error;
        }
        CloseableKt.closeFinally(pinnedRealm, null);
        boolean shouldPin = !pinned;

        int watchlistShowId = show.getShowId();
        Realm watchlistRealm = Realm.getDefaultInstance();
        try {
            RealmQuery query = watchlistRealm.where(ShowListRealm.class);
            query.equalTo("showId", String.valueOf(watchlistShowId));
            ShowListRealm showList = (ShowListRealm) query.findFirst();
            // The watch-list flag becomes true only when a record says so; otherwise the default stays false.
            if (showList != null && showList.isOnWatchlist()) {
                onWatchlist = true;
            }
        } catch (Throwable error) {
            CloseableKt.closeFinally(watchlistRealm, error);
            throw error;
        }
        CloseableKt.closeFinally(watchlistRealm, null);

        int notificationsShowId = show.getShowId();
        Realm notificationsRealm = Realm.getDefaultInstance();
        try {
            RealmQuery query = notificationsRealm.where(ShowListRealm.class);
            query.equalTo("showId", String.valueOf(notificationsShowId));
            ShowListRealm showList = (ShowListRealm) query.findFirst();
            // An existing record overrides the notification default with its stored value.
            if (showList != null) {
                notificationsEnabled = showList.isNotificationsEnabled();
            }
        } catch (Throwable error) {
            CloseableKt.closeFinally(notificationsRealm, error);
            throw error;
        }
        CloseableKt.closeFinally(notificationsRealm, null);

        // The logged category names the new state: "pin show" when pinning, "un-pin show" when
        // unpinning.
        if (shouldPin) {
            Bundle bundle = FragmentHelper.newBundleWithPairs("item_id", String.valueOf(show.getShowId()), "item_name", show.getName());
            bundle.putString("item_category", "pin show");
            analytics.logEvent("view_item", bundle);
        } else {
            Bundle bundle = FragmentHelper.newBundleWithPairs("item_id", String.valueOf(show.getShowId()), "item_name", show.getName());
            bundle.putString("item_category", "un-pin show");
            analytics.logEvent("view_item", bundle);
        }

        int updatedShowId = show.getShowId();
        Realm updateRealm = Realm.getDefaultInstance();
        try {
            // The watch-list and notification flags are passed back as read, so only the pin flag flips.
            updateRealm.executeTransaction(new ShowFlagsTransaction(updatedShowId, shouldPin, onWatchlist, notificationsEnabled));
        } catch (Throwable error) {
            CloseableKt.closeFinally(updateRealm, error);
            throw error;
        }
        CloseableKt.closeFinally(updateRealm, null);
        // The refresh runs after the write so the list shows the new pin state.
        fragment.refresh();

        // Returning true consumes the long press, so no ordinary click is delivered for it.
        return true;
    }
}
