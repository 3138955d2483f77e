package unnamed;

import app.data.model.ShowListRealm;
import app.model.Show2;

import io.realm.RealmQuery;

/**
 * Predicate chosen by kind. Kind 0 keeps shows that have an active list entry, and kind 1 keeps
 * shows that have episodes.
 */
public final class ShowFilter<T> implements n0.a.a.e.e {
    public static final ShowFilter existsInRealm = new ShowFilter<>(0);
    public static final ShowFilter hasItems = new ShowFilter<>(1);
    public final int kind;

    public ShowFilter(int i) {
        this.kind = i;
    }

    @Override
    public final boolean a(Object obj) {
        if (this.kind == 0) {
            int showId = ((Show2) obj).getShowId();
            boolean result = true;
            // A realm is opened on every call. A show with no entry, or with an inactive one, is
            // rejected.
            n0.b.d0 realm = n0.b.d0.B();
            // the realm is closed afterwards, passing on any failure
            try {
                realm.a();
                RealmQuery query = new RealmQuery<>(realm, ShowListRealm.class);
                // The numeric show id is matched against the stored string form.
                query.a("showId", String.valueOf(showId));
                ShowListRealm entry = (ShowListRealm) query.d();
                if (entry == null || !entry.isActive()) {
                    result = false;
                }
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    n0.a.a.g.a.n(realm, e);
                }
            }
            n0.a.a.g.a.n(realm, null);
            return result;
        }
        if (this.kind != 1) {
            throw null;
        }
        return !((Show2) obj).getEpisodes().isEmpty();
    }
}
