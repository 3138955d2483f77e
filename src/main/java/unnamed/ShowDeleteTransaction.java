/*
 * Realm write body for one show id. Kind 0 deletes the first ShowListRealm whose showId matches
 * and does nothing when none exists. Kind 1 writes a ShowListRealm for the id through
 * insertOrUpdate.
 */
package unnamed;

import app.data.model.ShowListRealm;

import io.realm.Realm;
import io.realm.RealmQuery;

public final class ShowDeleteTransaction implements Realm.Transaction {
    public final int kind;
    public final int showId;

    public ShowDeleteTransaction(int i, int i2) {
        this.kind = i;
        this.showId = i2;
    }

    @Override
    public final void execute(Realm realm) {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            realm.insertOrUpdate(new ShowListRealm(String.valueOf(this.showId), false, true, true));
            return;
        }
        RealmQuery query = realm.where(ShowListRealm.class);
        // The id is matched as text, so show 42 is looked up as "42", the same form kind 1 writes.
        query.equalTo("showId", String.valueOf(this.showId));
        ShowListRealm entry = (ShowListRealm) query.findFirst();
        if (entry != null) {
            // remove the managed entry from its realm
            entry.deleteFromRealm();
        }
    }
}
