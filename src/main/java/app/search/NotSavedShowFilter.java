/*
 * A filter that keeps only shows not already stored locally. Each test opens the default Realm and
 * looks for a ShowListRealm row whose showId equals the show's id. The Realm is closed whether the
 * query succeeds or throws.
 */
package app.search;

import com.fendania.nextepisode.network.models.tvmaze.shows.ShowItem;

import app.data.model.ShowListRealm;

import io.reactivex.rxjava3.functions.Predicate;
import io.realm.Realm;
import io.realm.RealmQuery;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public final class NotSavedShowFilter<T> implements Predicate {
    public static final NotSavedShowFilter INSTANCE = new NotSavedShowFilter<>();

    @Override
    public boolean test(Object obj) {
        ShowItem show = (ShowItem) obj;
        if (show != null) {
            // Parsing and then re-stringifying normalises the id, so "042" is looked up as "42"; a
            // non-numeric id throws NumberFormatException before Realm is opened.
            int showId = Integer.parseInt(show.getShow().getId());
            Realm realm = Realm.getDefaultInstance();
            boolean saved;
            try {
                Intrinsics.checkNotNullExpressionValue(realm, "realm");
                RealmQuery query = realm.where(ShowListRealm.class);
                Intrinsics.checkNotNullExpressionValue(query, "this.where(T::class.java)");
                query.equalTo("showId", String.valueOf(showId));
                saved = (ShowListRealm) query.findFirst() != null;
            } catch (Throwable th) {
                CloseableKt.closeFinally(realm, th);
                throw th;
            }
            // Realm instances are confined to the thread that opened them, so each call opens and
            // closes its own.
            CloseableKt.closeFinally(realm, null);
            return !saved;
        } else {
            Intrinsics.checkNotNullParameter(show, "show");
            throw null;
        }
    }
}
