// Stand-in for realm-java's io.realm.DynamicRealm (the database as handed to a RealmMigration).
package io.realm;

public class DynamicRealm extends BaseRealm {
    private boolean closed;

    DynamicRealm(RealmConfiguration configuration, RealmStore store) {
        super(configuration, store);
    }

    @Override
    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
    }
}
