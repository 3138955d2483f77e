package app.data.model;

import io.realm.Realm;

/**
 * Transaction that passes a ShowListRealm to realm.z, with the show id as a string and the flags
 * in the order favorite, notify, archived.
 */
public final class ShowFlagsTransaction implements Realm.Transaction {

    public final int propertyShowId;
    public final boolean propertyFavorite;
    public final boolean propertyNotify;
    public final boolean propertyArchived;

    @Override
    public final void execute(Realm realm) {
        realm.z(new ShowListRealm(String.valueOf(this.propertyShowId), this.propertyFavorite, this.propertyNotify, this.propertyArchived));
    }

    public ShowFlagsTransaction(int propertyShowId, boolean propertyFavorite, boolean propertyNotify, boolean propertyArchived) {
        this.propertyShowId = propertyShowId;
        this.propertyFavorite = propertyFavorite;
        this.propertyNotify = propertyNotify;
        this.propertyArchived = propertyArchived;
    }
}
