/*
 * Acts as an RxJava function over a list of Show2 and gathers every episode id from those shows.
 * It then runs two Realm passes: one over the app.data.model Episode2 table keyed by string
 * episodeId, and one over the app.model Episode2 table keyed by int id. Each pass opens its own
 * default Realm, hands the rows that match no collected id to a RealmTransactionTask inside
 * executeTransaction, and closes the instance through closeFinally. INSTANCE is a shared singleton
 * with no state.
 */
package work;

import io.realm.Realm;

import kotlin.io.CloseableKt;

import io.realm.RealmQuery;

import io.realm.RealmList;
import io.realm.RealmResults;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.List;

import app.model.Episode2;
import app.model.Show2;
import unnamed.RealmTransactionTask;

/**
 * Deletes stored episodes whose ids are not among the episodes of the given shows,
 * then emits the shows.
 */
public final class EpisodeCleanupFunction<T, R> implements Function<Object, Single> {
    public static final EpisodeCleanupFunction INSTANCE = new EpisodeCleanupFunction<>();

    @Override
    public Single apply(Object o) {
        // The input must be a List of Show2 objects; anything else fails with ClassCastException.
        // Ids are stored as strings even for the second pass, which parses them back to int.
        List shows = (List) o;
        List ids = new ArrayList<>();

        for (Show2 show : (List<Show2>) shows) {
            show.getName();
            for (Episode2 episode : (RealmList<Episode2>) show.getEpisodes()) {
                ids.add(String.valueOf(episode.getId()));
            }
        }

        app.data.model.Episode2 realmEpisodeCompanion = app.data.model.Episode2.Companion;
        // With no episode ids both passes are skipped, so nothing is removed and the shows are
        // emitted unchanged.
        if (!ids.isEmpty()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                RealmQuery query = realm.where(app.data.model.Episode2.class);
                for (String id : (List<String>) ids) {
                    // Realm joins chained conditions with AND, so only rows that differ from every
                    // collected id match. With ids 5 and 7, rows 5 and 7 are left out and row 9 is
                    // selected.
                    query.notEqualTo("episodeId", id);
                }
                RealmResults results = query.findAll();
                results.size();
                realm.executeTransaction(new RealmTransactionTask(2, results));
            } catch (Throwable e) {
                try {
                    // An exception here propagates after closeFinally sees it, and the Episode2
                    // pass does not run.
                    throw e;
                } finally {
                    CloseableKt.closeFinally(realm, e);
                }
            }
            CloseableKt.closeFinally(realm, null);
        }

        Episode2 episodeCompanion = Episode2.Companion;
        if (!ids.isEmpty()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                RealmQuery query = realm.where(Episode2.class);
                for (String id : (List<String>) ids) {
                    query.notEqualTo("id", Integer.parseInt(id));
                }
                RealmResults results = query.findAll();
                results.size();
                realm.executeTransaction(new RealmTransactionTask(0, results));
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    CloseableKt.closeFinally(realm, e);
                }
            }
            CloseableKt.closeFinally(realm, null);
        }

        return Single.just(shows);
    }
}
