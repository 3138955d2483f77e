package app.data.model;

import io.realm.Realm;

/**
 * Transaction that passes a ShowListRealm to realm.insertOrUpdate, with the show id as a string and the flags
 * in the order pinned, on watch list, notifications enabled.
 */
public final class ShowFlagsTransaction implements Realm.Transaction {

    public final int propertyShowId;
    public final boolean propertyPinned;
    public final boolean propertyOnWatchlist;
    public final boolean propertyNotificationsEnabled;

    @Override
    public final void execute(Realm realm) {
        realm.insertOrUpdate(new ShowListRealm(String.valueOf(this.propertyShowId), this.propertyPinned, this.propertyOnWatchlist, this.propertyNotificationsEnabled));
    }

    public ShowFlagsTransaction(int propertyShowId, boolean propertyPinned, boolean propertyOnWatchlist, boolean propertyNotificationsEnabled) {
        this.propertyShowId = propertyShowId;
        this.propertyPinned = propertyPinned;
        this.propertyOnWatchlist = propertyOnWatchlist;
        this.propertyNotificationsEnabled = propertyNotificationsEnabled;
    }
}
