package unnamed;

import app.data.model.ShowListRealm;

import io.realm.RealmQuery;
import io.realm.internal.Table;

/**
 * Transaction body. Kind 0 deletes the list entry for showId, kind 1 writes a new entry for it,
 * and other kinds throw.
 */
public final class ShowDeleteTransaction implements n0.b.c0 {
    public final int kind;
    public final int showId;

    public ShowDeleteTransaction(int i, int i2) {
        this.kind = i;
        this.showId = i2;
    }

    @Override
    public final void a(n0.b.d0 realm) {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            // Writes an entry for this id with fixed flag values.
            realm.z(new ShowListRealm(String.valueOf(this.showId), false, true, true));
            return;
        }
        realm.a();
        RealmQuery query = new RealmQuery<>(realm, ShowListRealm.class);
        query.a("showId", String.valueOf(this.showId));
        ShowListRealm entry = (ShowListRealm) query.d();
        // Nothing is deleted when no entry matches the id.
        if (entry != null) {
            // remove the managed entry from its realm
            if (!(entry instanceof n0.b.p1.x)) {
                throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
            }
            n0.b.p1.x proxy = (n0.b.p1.x) entry;
            if (proxy.L().c == null) {
                throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
            }
            if (proxy.L().e == null) {
                throw new IllegalStateException("Object malformed: missing Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
            }
            proxy.L().e.a();
            n0.b.p1.z row = proxy.L().c;
            Table table = row.k();
            long rowIndex = row.u();
            table.c();
            // The last row is moved into the removed row's slot, so another row's index can
            // change.
            table.nativeMoveLastOver(table.e, rowIndex);
            // After this the proxy no longer points at the removed row.
            proxy.L().c = n0.b.p1.h.INSTANCE;
        }
    }
}
