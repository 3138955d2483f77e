package unnamed;

import com.fendania.nextepisode.network.models.tvmaze.premium.EpisodeId;
import com.fendania.nextepisode.network.models.tvmaze.premium.ShowId;

import app.data.model.EpisodeRealm;
import app.data.model.ShowListRealm;
import app.model.Episode2;
import work.SaveEpisodesCallable;

import io.realm.RealmQuery;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import app.episode.db.x0;

/**
 * caseIndex fixes the type of source: x0 for 0, 1, 2, 5 and 6, an ArrayList of Episode2 for 3 and
 * 4, p0.e for 7, and SaveEpisodesCallable for 8.
 */
public final class RealmTransactionTask implements n0.b.c0 {

    public final int caseIndex;
    public final Object source;

    public RealmTransactionTask(int i, Object source) {
        this.caseIndex = i;
        this.source = source;
    }

    @Override
    public final void a(n0.b.d0 realm) {
        switch (this.caseIndex) {
            case 0:
                ((x0) this.source).c();
                return;
            case 1:
                ((x0) this.source).c();
                return;
            case 2:
                ((x0) this.source).c();
                return;
            case 3:
                // size is read once, so the list must not change size while the loop runs.
                int size = ((ArrayList) this.source).size();
                for (int i = 0; i < size; i++) {
                    // Every episode is written with false, whatever its air time.
                    realm.z(new EpisodeRealm(String.valueOf(((Episode2) ((ArrayList) this.source).get(i)).getEpisodeId()), String.valueOf(((Episode2) ((ArrayList) this.source).get(i)).getShowId()), String.valueOf(((Episode2) ((ArrayList) this.source).get(i)).getSeason()), String.valueOf(((Episode2) ((ArrayList) this.source).get(i)).getNumber()), false, ((Episode2) ((ArrayList) this.source).get(i)).getAirstampOrEmpty()));
                }
                return;
            case 4:
                int size2 = ((ArrayList) this.source).size();
                for (int i2 = 0; i2 < size2; i2++) {
                    // An empty airstamp skips the episode, so it never reaches the parse.
                    if (((Episode2) ((ArrayList) this.source).get(i2)).getAirstampOrEmpty().length() > 0) {
                        // ISO_OFFSET_DATE_TIME requires an offset, but LocalDateTime keeps the
                        // wall-clock fields as written and drops it. A malformed airstamp throws
                        // DateTimeParseException and ends the loop.
                        LocalDateTime parse = LocalDateTime.parse(((Episode2) ((ArrayList) this.source).get(i2)).getAirstampOrEmpty(), DateTimeFormatter.ISO_OFFSET_DATE_TIME);
                        p0.q.b.g.b(parse, "LocalDateTime.parse(\n   \u2026                        )");
                        // Only episodes that aired before the load time are stored as watched
                        if (parse.isBefore(EpisodeRealm.loadTime)) {
                            realm.z(new EpisodeRealm(String.valueOf(((Episode2) ((ArrayList) this.source).get(i2)).getEpisodeId()), String.valueOf(((Episode2) ((ArrayList) this.source).get(i2)).getShowId()), String.valueOf(((Episode2) ((ArrayList) this.source).get(i2)).getSeason()), String.valueOf(((Episode2) ((ArrayList) this.source).get(i2)).getNumber()), true, ((Episode2) ((ArrayList) this.source).get(i2)).getAirstampOrEmpty()));
                        }
                    }
                }
                return;
            case 5:
                ((x0) this.source).c();
                return;
            case 6:
                ((x0) this.source).c();
                return;
            case 7:
                // Each id is written under the single show id in e, with true, season and number
                // "0" and airstamp "0".
                for (EpisodeId id : (ArrayList<EpisodeId>) ((p0.e) this.source).f) {
                    id.getEpisodeId();
                    ((ShowId) ((p0.e) this.source).e).getShowId();
                    realm.z(new EpisodeRealm(id.getEpisodeId(), ((ShowId) ((p0.e) this.source).e).getShowId(), String.valueOf(0), String.valueOf(0), true, "0"));
                }
                return;
            case 8:
                for (ShowId id : (List<ShowId>) ((SaveEpisodesCallable) this.source).items) {
                    String message = "Adding show id: " + id;
                    // A non-numeric id throws NumberFormatException and stops the remaining ids.
                    // The round trip normalises the key, so "007" is queried as "7".
                    int parsedId = Integer.parseInt(id.getShowId());
                    // A separate realm instance checks whether the show is already stored
                    n0.b.d0 lookupRealm = n0.b.d0.B();
                    boolean exists;
                    try {
                        p0.q.b.g.b(lookupRealm, "realm");
                        lookupRealm.a();
                        RealmQuery query = new RealmQuery<>(lookupRealm, ShowListRealm.class);
                        p0.q.b.g.b(query, "this.where(T::class.java)");
                        query.a("showId", String.valueOf(parsedId));
                        exists = (ShowListRealm) query.d() != null;
                    } catch (Throwable t) {
                        try {
                            throw t;
                        } finally {
                            n0.a.a.g.a.n(lookupRealm, t);
                        }
                    }
                    n0.a.a.g.a.n(lookupRealm, null);
                    // Ids already found are left untouched, so only new shows are written.
                    if (!exists) {
                        String showId = id.getShowId();
                        p0.q.b.g.b(realm, "realm");
                        int archivedId = Integer.parseInt(id.getShowId());
                        realm.a();
                        RealmQuery archivedQuery = new RealmQuery<>(realm, ShowListRealm.class);
                        p0.q.b.g.b(archivedQuery, "this.where(T::class.java)");
                        archivedQuery.a("showId", String.valueOf(archivedId));
                        ShowListRealm archivedShow = (ShowListRealm) archivedQuery.d();
                        // A show with no record in this realm is written as not archived.
                        boolean archived = archivedShow != null && archivedShow.isArchived();
                        int notificationsId = Integer.parseInt(id.getShowId());
                        realm.a();
                        RealmQuery notificationsQuery = new RealmQuery<>(realm, ShowListRealm.class);
                        p0.q.b.g.b(notificationsQuery, "this.where(T::class.java)");
                        notificationsQuery.a("showId", String.valueOf(notificationsId));
                        ShowListRealm notificationsShow = (ShowListRealm) notificationsQuery.d();
                        // A show with no record in this realm is written with notifications
                        // enabled.
                        boolean notificationsEnabled = notificationsShow != null ? notificationsShow.isNotificationsEnabled() : true;
                        realm.z(new ShowListRealm(showId, archived, true, notificationsEnabled));
                    }
                }
                return;
            default:
                throw null;
        }
    }
}
