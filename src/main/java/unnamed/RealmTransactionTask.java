/*
 * Realm write steps chosen by caseIndex and run through execute with the realm being written.
 * Cases 0, 1, 2, 5 and 6 delete every object in the given query results. Cases 3 and 4 turn
 * app.model.Episode2 items into stored app.data.model.Episode2 objects, case 4 only for items
 * whose airstamp is before loadTime. Case 7 stores episode ids paired with one show id, and case 8
 * adds a ShowListRealm for each show id that has none yet.
 */
package unnamed;

import com.fendania.nextepisode.network.models.tvmaze.premium.EpisodeId;
import com.fendania.nextepisode.network.models.tvmaze.premium.ShowId;

import app.data.model.ShowListRealm;
import app.model.Episode2;
import work.SaveEpisodesCallable;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * caseIndex fixes the type of source: RealmResults for 0, 1, 2, 5 and 6, an ArrayList of Episode2
 * for 3 and 4, a Pair for 7, and SaveEpisodesCallable for 8.
 */
public final class RealmTransactionTask implements Realm.Transaction {

    /**
     * An index outside 0 to 8 reaches the default branch and throws NullPointerException.
     */
    public final int caseIndex;
    public final Object source;

    public RealmTransactionTask(int i, Object source) {
        this.caseIndex = i;
        this.source = source;
    }

    @Override
    public final void execute(Realm realm) {
        switch (this.caseIndex) {
            case 0:
                ((RealmResults) this.source).deleteAllFromRealm();
                return;
            case 1:
                ((RealmResults) this.source).deleteAllFromRealm();
                return;
            case 2:
                ((RealmResults) this.source).deleteAllFromRealm();
                return;
            case 3:
                // Id, show id, season and number are stored as strings via String.valueOf, and the
                // boolean argument is false for every item. The size is read once, so the list
                // must not shrink during the loop.
                int size = ((ArrayList) this.source).size();
                for (int i = 0; i < size; i++) {
                    realm.insertOrUpdate(new app.data.model.Episode2(String.valueOf(((Episode2) ((ArrayList) this.source).get(i)).getId()), String.valueOf(((Episode2) ((ArrayList) this.source).get(i)).getShowId()), String.valueOf(((Episode2) ((ArrayList) this.source).get(i)).getSeason()), String.valueOf(((Episode2) ((ArrayList) this.source).get(i)).getNumber()), false, ((Episode2) ((ArrayList) this.source).get(i)).getAirstampOrEmpty()));
                }
                return;
            case 4:
                int size2 = ((ArrayList) this.source).size();
                for (int i2 = 0; i2 < size2; i2++) {
                    // Items with an empty airstamp are skipped and not stored.
                    if (((Episode2) ((ArrayList) this.source).get(i2)).getAirstampOrEmpty().length() > 0) {
                        // ISO_OFFSET_DATE_TIME needs an offset in the text, but parsing into
                        // LocalDateTime drops it, so the time as written is what gets compared. A
                        // non-empty airstamp in another format throws DateTimeParseException out
                        // of execute.
                        LocalDateTime parse = LocalDateTime.parse(((Episode2) ((ArrayList) this.source).get(i2)).getAirstampOrEmpty(), DateTimeFormatter.ISO_OFFSET_DATE_TIME);
                        Intrinsics.checkNotNullExpressionValue(parse, "LocalDateTime.parse(\n   \u2026                        )");
                        // Only episodes that aired before the load time are stored as watched
                        if (parse.isBefore(app.data.model.Episode2.loadTime)) {
                            realm.insertOrUpdate(new app.data.model.Episode2(String.valueOf(((Episode2) ((ArrayList) this.source).get(i2)).getId()), String.valueOf(((Episode2) ((ArrayList) this.source).get(i2)).getShowId()), String.valueOf(((Episode2) ((ArrayList) this.source).get(i2)).getSeason()), String.valueOf(((Episode2) ((ArrayList) this.source).get(i2)).getNumber()), true, ((Episode2) ((ArrayList) this.source).get(i2)).getAirstampOrEmpty()));
                        }
                    }
                }
                return;
            case 5:
                ((RealmResults) this.source).deleteAllFromRealm();
                return;
            case 6:
                ((RealmResults) this.source).deleteAllFromRealm();
                return;
            case 7:
                // Each id is written under the single show id in first, with true, season and
                // number "0" and airstamp "0".
                for (EpisodeId id : (ArrayList<EpisodeId>) ((Pair) this.source).getSecond()) {
                    id.getEpisodeId();
                    ((ShowId) ((Pair) this.source).getFirst()).getShowId();
                    // The episode id string is used as given, with no numeric conversion, unlike
                    // cases 3 and 4.
                    realm.insertOrUpdate(new app.data.model.Episode2(id.getEpisodeId(), ((ShowId) ((Pair) this.source).getFirst()).getShowId(), String.valueOf(0), String.valueOf(0), true, "0"));
                }
                return;
            case 8:
                for (ShowId id : (List<ShowId>) ((SaveEpisodesCallable) this.source).items) {
                    String message = "Adding show id: " + id;
                    // parseInt throws NumberFormatException for a non-numeric id, which ends the
                    // loop. For id "007" the queries look for showId "7", while the record written
                    // below keeps "007".
                    int parsedId = Integer.parseInt(id.getShowId());
                    // A separate realm instance checks whether the show is already stored
                    Realm lookupRealm = Realm.getDefaultInstance();
                    boolean exists;
                    try {
                        Intrinsics.checkNotNullExpressionValue(lookupRealm, "realm");
                        RealmQuery query = lookupRealm.where(ShowListRealm.class);
                        Intrinsics.checkNotNullExpressionValue(query, "this.where(T::class.java)");
                        query.equalTo("showId", String.valueOf(parsedId));
                        exists = (ShowListRealm) query.findFirst() != null;
                    } catch (Throwable t) {
                        try {
                            throw t;
                        } finally {
                            CloseableKt.closeFinally(lookupRealm, t);
                        }
                    }
                    // Closes the lookup instance on the normal path; the catch above closes it
                    // before rethrowing, so it is closed on both paths.
                    CloseableKt.closeFinally(lookupRealm, null);
                    // Only ids with no ShowListRealm found by the lookup reach the write, so
                    // existing records keep their values.
                    if (!exists) {
                        String showId = id.getShowId();
                        Intrinsics.checkNotNullExpressionValue(realm, "realm");
                        int archivedId = Integer.parseInt(id.getShowId());
                        RealmQuery archivedQuery = realm.where(ShowListRealm.class);
                        Intrinsics.checkNotNullExpressionValue(archivedQuery, "this.where(T::class.java)");
                        archivedQuery.equalTo("showId", String.valueOf(archivedId));
                        ShowListRealm archivedShow = (ShowListRealm) archivedQuery.findFirst();
                        // A show with no record in this realm is written as not pinned.
                        boolean archived = archivedShow != null && archivedShow.isPinned();
                        int notificationsId = Integer.parseInt(id.getShowId());
                        RealmQuery notificationsQuery = realm.where(ShowListRealm.class);
                        Intrinsics.checkNotNullExpressionValue(notificationsQuery, "this.where(T::class.java)");
                        notificationsQuery.equalTo("showId", String.valueOf(notificationsId));
                        ShowListRealm notificationsShow = (ShowListRealm) notificationsQuery.findFirst();
                        // A missing record gives notificationsEnabled true, while the pinned value
                        // above defaults to false.
                        boolean notificationsEnabled = notificationsShow != null ? notificationsShow.isNotificationsEnabled() : true;
                        realm.insertOrUpdate(new ShowListRealm(showId, archived, true, notificationsEnabled));
                    }
                }
                return;
            default:
                throw null;
        }
    }
}
