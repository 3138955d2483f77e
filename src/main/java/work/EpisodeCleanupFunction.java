package work;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.tv.shows.model.Episode2;
import app.model.Show2;
import app.tv.shows.network.db.RealmEpisode;
import app.episode.db.d0;
import app.episode.db.o0_2;
import app.episode.db.z;
import unnamed.RealmTransactionTask;

/**
 * Deletes stored episodes whose ids are not among the episodes of the given shows,
 * then emits the shows.
 */
public final class EpisodeCleanupFunction<T, R> implements n0.a.a.e.d {
    public static final EpisodeCleanupFunction INSTANCE = new EpisodeCleanupFunction<>();

    @Override
    public Object a(Object o) {
        List shows = (List) o;
        List ids = new ArrayList<>();

        for (Show2 show : (List<Show2>) shows) {
            show.getName();
            for (Episode2 episode : (o0_2<Episode2>) show.getEpisodes()) {
                // Ids are kept as strings. Duplicates across shows are kept and only repeat query
                // conditions.
                ids.add(String.valueOf(episode.getId()));
            }
        }

        RealmEpisode realmEpisodeCompanion = RealmEpisode.Companion;
        // An empty id list skips both passes, so no stored episode is touched when no show has
        // episodes.
        if (!ids.isEmpty()) {
            d0 realm = d0.B();
            try {
                realm.a();
                RealmQuery query = new RealmQuery<>(realm, RealmEpisode.class);
                for (String id : (List<String>) ids) {
                    // Chained conditions mean a row matches only if its episodeId differs from
                    // every collected id. With ids {"1","2"}, episode 3 matches and 1 and 2 do
                    // not.
                    query.notEqualTo("episodeId", id);
                }
                z results = query.c();
                results.size();
                realm.A(new RealmTransactionTask(2, results));
            } catch (Throwable e) {
                try {
                    // An exception here propagates after n0.a.a.g.a.n sees it, and the Episode2
                    // pass does not run.
                    throw e;
                } finally {
                    n0.a.a.g.a.n(realm, e);
                }
            }
            n0.a.a.g.a.n(realm, null);
        }

        Episode2 episodeCompanion = Episode2.Companion;
        if (!ids.isEmpty()) {
            d0 realm = d0.B();
            try {
                realm.a();
                RealmQuery query = new RealmQuery<>(realm, Episode2.class);
                for (String id : (List<String>) ids) {
                    query.e("id", Integer.parseInt(id));
                }
                z results = query.c();
                results.size();
                realm.A(new RealmTransactionTask(0, results));
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    n0.a.a.g.a.n(realm, e);
                }
            }
            n0.a.a.g.a.n(realm, null);
        }

        Objects.requireNonNull(shows, "item is null");
        // The incoming list is emitted unchanged, and only after both passes have completed.
        return new n0.a.a.f.e.d.f<>(shows);
    }
}
