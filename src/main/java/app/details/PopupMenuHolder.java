package app.details;

import android.app.Activity;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.fendania.nextepisode.R;

import app.data.model.ShowFlagsTransaction;
import app.data.model.ShowListRealm;
import io.realm.Realm;

public final class PopupMenuHolder implements PopupMenu.OnMenuItemClickListener {
    public final UserListMenuClickListener owner;

    /**
     * Holds the listener that opened the popup menu, and handles the taps on its items.
     */
    public PopupMenuHolder(UserListMenuClickListener owner) {
        this.owner = owner;
    }

    /**
     * Pin goes through ShowPinner. Watch list and notifications flip their flag and write it back
     * with the other two as stored (the defaults of a new list entry when there is none).
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_user_list_pin) {
            ShowPinner.instance.pinShow(owner.show, owner.analytics);
        } else if (itemId == R.id.menu_user_list_watchlist || itemId == R.id.menu_user_list_notifications) {
            int showId = owner.show.getShowId();
            try (Realm realm = Realm.getDefaultInstance()) {
                ShowListRealm showList = realm.where(ShowListRealm.class)
                        .equalTo("showId", String.valueOf(showId)).findFirst();
                boolean pinned = showList != null && showList.isPinned();
                boolean onWatchlist = showList == null || showList.isOnWatchlist();
                boolean notifications = showList == null || showList.isNotificationsEnabled();
                if (itemId == R.id.menu_user_list_watchlist) {
                    onWatchlist = !onWatchlist;
                } else {
                    notifications = !notifications;
                }
                realm.executeTransaction(new ShowFlagsTransaction(showId, pinned, onWatchlist, notifications));
            }
        } else {
            return false;
        }
        // The lists that opened this screen redraw with the new flags.
        if (owner.context instanceof Activity) {
            ((Activity) owner.context).setResult(Activity.RESULT_OK);
        }
        return true;
    }
}
