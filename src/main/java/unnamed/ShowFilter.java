/*
 * RxJava predicates over Show2. Kind 0 passes a show only when a ShowListRealm with its id exists
 * and reports isOnWatchlist, opening and closing the default realm on each test. Kind 1 passes a
 * show whose episode list is not empty.
 */
package unnamed;

import app.data.model.ShowListRealm;
import app.model.Show2;

import io.reactivex.rxjava3.functions.Predicate;
import io.realm.Realm;
import io.realm.RealmQuery;

import kotlin.io.CloseableKt;

public final class ShowFilter<T> implements Predicate<Object> {
    public static final ShowFilter existsInRealm = new ShowFilter<>(0);
    public static final ShowFilter hasItems = new ShowFilter<>(1);
    public final int kind;

    public ShowFilter(int i) {
        this.kind = i;
    }

    @Override
    public final boolean test(Object obj) {
        if (this.kind == 0) {
            int showId = ((Show2) obj).getShowId();
            // Starts true and is cleared when the entry is missing or isOnWatchlist returns false.
            boolean result = true;
            Realm realm = Realm.getDefaultInstance();
            // the realm is closed afterwards, passing on any failure
            try {
                RealmQuery query = realm.where(ShowListRealm.class);
                query.equalTo("showId", String.valueOf(showId));
                ShowListRealm entry = (ShowListRealm) query.findFirst();
                if (entry == null || !entry.isOnWatchlist()) {
                    result = false;
                }
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    // closeFinally closes the realm, and if closing also fails it attaches that
                    // failure to e as suppressed, so e stays the exception thrown.
                    CloseableKt.closeFinally(realm, e);
                }
            }
            CloseableKt.closeFinally(realm, null);
            return result;
        }
        if (this.kind != 1) {
            throw null;
        }
        return !((Show2) obj).getEpisodes().isEmpty();
    }
}
