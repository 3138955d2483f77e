package app.di;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

/**
 * The Realm migration of the default configuration (schema version 15).
 */
public final class AppModule implements RealmMigration
{

    /**
     * The steps from older schema versions are not part of this code base: a file of an older
     * version is opened as it is.
     */
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    }
}
