package app.details;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import app.data.model.ShowListRealm;
import app.model.Show2;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fendania.nextepisode.R;

import io.realm.RealmQuery;

import j0.b.p.y1;

import app.episode.db.d0;
import app.episode.db.r0_2;

public final class UserListMenuClickListener implements View.OnClickListener {
    public final Context context;
    public final Show2 show;
    public final FirebaseAnalytics analytics;

    @Override
    public final void onClick(View v) {
        y1 popupMenu = new y1(context, v);
        // The menu is inflated first so that findItem below can find the list items.
        new j0.b.o.j(popupMenu.a_3).inflate(R.menu.user_list_menu, popupMenu.b);
        int showId = show.getShowId();
        ShowListRealm showList;
        // Look up the show's current list state to pre-check the menu items
        try (d0 realm = d0.B()) {
            realm.a();
            RealmQuery query = new RealmQuery<>(realm, ShowListRealm.class);
            // showId is matched as a string, so the stored field has to hold the id's decimal
            // text.
            query.equalTo("showId", String.valueOf(showId));
            showList = (ShowListRealm) query.findFirst();
        }
        // Items are pre-checked only when a record exists and passes w0. Otherwise they keep the
        // states from the menu resource.
        if (showList != null && r0_2.w0(showList)) {
            MenuItem pin = popupMenu.b.findItem(R.id.menu_user_list_pin);
            pin.setChecked(showList.isPinned());
            MenuItem watchlist = popupMenu.b.findItem(R.id.menu_user_list_watchlist);
            watchlist.setChecked(showList.isOnWatchlist());
            MenuItem notifications = popupMenu.b.findItem(R.id.menu_user_list_notifications);
            notifications.setChecked(showList.isNotificationsEnabled());
        }
        popupMenu.d = new PopupMenuHolder(this);
        // Throws IllegalStateException when the popup's f() check on c returns false.
        if (!popupMenu.c.f()) {
            throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
        }
    }

    public UserListMenuClickListener(Context context, Show2 show, FirebaseAnalytics analytics) {
        this.context = context;
        this.show = show;
        this.analytics = analytics;
    }
}
