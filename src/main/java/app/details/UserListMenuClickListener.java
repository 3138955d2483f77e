package app.details;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import app.data.model.ShowListRealm;
import app.model.Show2;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fendania.nextepisode.R;

import androidx.appcompat.widget.PopupMenu;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;

public final class UserListMenuClickListener implements View.OnClickListener {
    public final Context context;
    public final Show2 show;
    public final FirebaseAnalytics analytics;

    @Override
    public final void onClick(View v) {
        PopupMenu popupMenu = new PopupMenu(context, v);
        // The menu is inflated first so that findItem below can find the list items.
        popupMenu.getMenuInflater().inflate(R.menu.user_list_menu, popupMenu.getMenu());
        int showId = show.getShowId();
        ShowListRealm showList;
        // Look up the show's current list state to pre-check the menu items
        try (Realm realm = Realm.getDefaultInstance()) {
            RealmQuery query = realm.where(ShowListRealm.class);
            // showId is matched as a string, so the stored field has to hold the id's decimal
            // text.
            query.equalTo("showId", String.valueOf(showId));
            showList = (ShowListRealm) query.findFirst();
            // Copied out, as the instance is closed before the record is read.
            if (showList != null) {
                showList = realm.copyFromRealm(showList);
            }
        }
        // Items are pre-checked only when a record exists and is still valid. Otherwise they keep
        // the states from the menu resource.
        if (showList != null && RealmObject.isValid(showList)) {
            MenuItem pin = popupMenu.getMenu().findItem(R.id.menu_user_list_pin);
            pin.setChecked(showList.isPinned());
            MenuItem watchlist = popupMenu.getMenu().findItem(R.id.menu_user_list_watchlist);
            watchlist.setChecked(showList.isOnWatchlist());
            MenuItem notifications = popupMenu.getMenu().findItem(R.id.menu_user_list_notifications);
            notifications.setChecked(showList.isNotificationsEnabled());
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenuHolder(this));
        // Throws IllegalStateException when the popup cannot be shown without an anchor.
        popupMenu.show();
    }

    public UserListMenuClickListener(Context context, Show2 show, FirebaseAnalytics analytics) {
        this.context = context;
        this.show = show;
        this.analytics = analytics;
    }
}
