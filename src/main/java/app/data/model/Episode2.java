/*
 * Realm model for one episode, with static helpers that read and write episodes through either the
 * default Realm or a Realm passed in by the caller. Ids, season numbers and episode numbers are
 * stored as strings, so every query first turns int ids into text with String.valueOf.
 * insertEpisode writes an episode through EpisodeInsert and then calls updateEpisodeCounts on the
 * same open Realm. That method recounts the show's watched and aired episodes and stores them as a
 * ShowEpisodeCount through EpisodeCountUpdate. Helpers that open the default instance themselves
 * close it in a finally block, even when the body throws.
 */
package app.data.model;

import android.annotation.SuppressLint;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.annotations.PrimaryKey;

import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import unnamed.RealmTransactionTask;
import unnamed.ShowComparator;

public class Episode2 extends RealmObject {
    /**
     * Realm needs a public no-argument constructor; this one sets every string field to an empty
     * string and watched to false.
     */
    public Episode2() {
        this("", "", "", "", false, "");
    }

    /**
     * Primary key, so insertOrUpdate with an id that is already stored replaces that row instead
     * of adding a second one.
     */
    @PrimaryKey
    public String episodeId;
    public String showId;
    public String seasonNumber;
    public String episodeNumber;
    /**
     * Read as an ISO offset date-time such as 2020-01-05T21:00:00-05:00; updateEpisodeCounts skips
     * empty and "0" values.
     */
    public String airstamp;
    public boolean watched;


    /**
     * Set once when the class is initialised, in the system default zone, and used as the cutoff
     * for counting aired episodes; it does not move forward while the process keeps running.
     */
    public static final LocalDateTime loadTime = LocalDateTime.now();

    public static final Episode2 Companion = null;

    public Episode2(String episodeId, String showId, String seasonNumber, String episodeNumber, boolean watched, String airstamp) {
        this.setEpisodeId(episodeId);
        this.setShowId(showId);
        this.setSeasonNumber(seasonNumber);
        this.setEpisodeNumber(episodeNumber);
        this.setWatched(watched);
        this.setAirstamp(airstamp);
    }

    /**
     * Returns unmanaged copies grouped by season, so the list stays usable after the Realm closes
     * in finally, and is empty when the show has no stored episodes. seasonNumber is sorted as a
     * string, so "10" comes before "2". The LinkedHashMap keeps that season order, and
     * ShowComparator orders the episodes within each season.
     */
    public static final ArrayList<Episode2> getEpisodesForShow(String showId) {
        // The trace covers the query, the grouping and the copying.
        Trace startTime = FirebasePerformance.startTrace("getEpisodesSlow");

        Realm realm = Realm.getDefaultInstance();
        ArrayList<Episode2> array;
        Throwable failure = null;
        try {
            RealmQuery query = realm.where(Episode2.class);

            query.equalTo("showId", showId);
            query.sort("seasonNumber");

            final RealmResults<Episode2> episodes = query.findAll();
            array = new ArrayList<Episode2>();

            // Group the episodes by season, keeping the order in which seasons first appear
            LinkedHashMap<String, ArrayList<Episode2>> map = new LinkedHashMap<>();
            for (Episode2 e : episodes) {

                ArrayList<Episode2> key = map.get(e.getSeasonNumber());
                if (key == null) {
                    key = new ArrayList<>();
                    map.put(e.getSeasonNumber(), key);
                }

                key.add(e);
            }

            for (Map.Entry<String, ArrayList<Episode2>> t : map.entrySet()) {
                // copyFromRealm detaches each season's episodes before sorting, so nothing
                // returned depends on the open Realm.
                array.addAll(CollectionsKt.sortedWith(realm.copyFromRealm(t.getValue()), new ShowComparator<>(4)));
            }

        } catch (Throwable error) {
            failure = error;
            startTime.stop();
            throw error;
        } finally {
            // Closes the Realm whether or not the body threw; any error raised while closing is
            // attached to the original failure instead of replacing it.
            CloseableKt.closeFinally(realm, failure);
            startTime.stop();
        }

        return array;
    }

    @SuppressLint("SyntheticAccessor")
    public static final void insertEpisode(int showId, int seasonNumber, int episodeNumber, int episodeId, boolean watched, String airstamp) {

        final Realm realm = Realm.getDefaultInstance();
        Throwable failure = null;
        try {
            realm.executeTransaction(new EpisodeInsert(episodeId, showId, seasonNumber, episodeNumber, watched, airstamp));

            Episode2.updateEpisodeCounts(realm, showId);
        } catch (Throwable error) {
            failure = error;
            throw error;
        } finally {
            CloseableKt.closeFinally(realm, failure);
        }

    }

    /**
     * Uses its own executeTransaction, so callers must not already be inside a write transaction
     * on this Realm. Only episodes whose airstamp is earlier than loadTime add to the total, while
     * watchedCount counts every watched episode whatever its airstamp.
     */
    @SuppressLint("SyntheticAccessor")
    public static final void updateEpisodeCounts(final Realm realm, int showId) {
        RealmQuery query = realm.where(Episode2.class);

        query.equalTo("showId", String.valueOf(showId));

        final RealmResults<Episode2> episodes = query.findAll();
        // Held in an IntRef; EpisodeCountUpdate reads element when its transaction runs.
        final Ref.IntRef count = new Ref.IntRef();

        count.element = 0;

        int watchedCount = 0;
        for (int i = 0; i < episodes.size(); i++) {

            Episode2 episode = episodes.get(i);

            if (episode.isWatched()) {
                watchedCount += 1;
                // An int that passes Integer.MAX_VALUE wraps to a negative number, so a negative
                // count means the sum overflowed.
                if (watchedCount < 0) {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
        }

        for (Episode2 episode : episodes) {

            // An airstamp of "0" is reported to Crashlytics
            if (Intrinsics.areEqual(episode.getAirstamp(), "0")) {

                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

                crashlytics.log("EpisodeRealm - Episode Airstamp 0 : Sid: " + episode.getShowId() + " Eid: " + episode.getEpisodeId());
            }

            // Empty and "0" airstamps are never parsed; any other text that is not an ISO offset
            // date-time makes parse throw DateTimeParseException out of this method before any
            // count is saved.
            final boolean hasAirstamp = (episode.getAirstamp().length() > 0);
            if (hasAirstamp && (!Intrinsics.areEqual(episode.getAirstamp(), "0"))) {
                // Only episodes that aired before the class was loaded are counted
                final boolean before = OffsetDateTime.parse(
                        episode.getAirstamp(), DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                        .atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime()
                        .isBefore(loadTime);

                // Example: 2020-01-05T21:00:00-05:00 becomes 2020-01-06T02:00 in a UTC system zone
                // and is counted only if that local time is earlier than loadTime.
                if (before) {
                    count.element += 1;
                } else {
                    new StringBuilder()
                            .append("EpisodeRealm : Not adding Episode as date not before: ")
                            .append(loadTime)
                            .append(", Total Count: ")
                            .append(count.element).toString();
                }
            }
        }

        // The count row is keyed by the show id as a string, so any earlier counts for this show
        // are overwritten.
        realm.executeTransaction(new EpisodeCountUpdate(count, watchedCount, episodes, realm, showId));
    }


    /**
     * Returns the number of episodes whose showId matches none of the ids from
     * ShowListRealm.loadShowIds. size is read before the transaction, so it reflects the query as
     * first run. With no stored show ids the query has no condition and matches every episode.
     */
    public static final int countEpisodesExcludingShows(final Realm realm) {
        ArrayList<Integer> ids = ShowListRealm.loadShowIds(realm);
        RealmQuery query = realm.where(Episode2.class);

        // The notEqualTo conditions are joined with AND, so an episode is kept only if its showId
        // differs from every listed id.
        for (Integer key : ids) {
            query.notEqualTo("showId", String.valueOf(key.intValue()));
        }

        final RealmResults data = query.findAll();

        final int size = data.size();
        realm.executeTransaction(new RealmTransactionTask(1, data));
        return size;
    }

    public static final boolean isEpisodeWatchedIn(Realm realm, int episodeId) {

        RealmQuery query = realm.where(Episode2.class);

        query.equalTo("episodeId", String.valueOf(episodeId));

        Episode2 result = (Episode2) query.findFirst();
        // An unknown episode id gives false instead of throwing.
        return (result == null ? false : result.isWatched());
    }

    /**
     * Opens the default Realm for a single lookup and closes it before returning.
     */
    public static final boolean isEpisodeWatched(int episodeId) {

        Realm realm = Realm.getDefaultInstance();
        Throwable failure = null;
        try {
            return Episode2.isEpisodeWatchedIn(realm, episodeId);
        } catch (Throwable error) {
            failure = error;
            throw error;
        } finally {
            CloseableKt.closeFinally(realm, failure);
        }
    }

    public boolean isWatched() {
        return this.watched;
    }

    public void setSeasonNumber(String seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public String getEpisodeNumber() {
        return this.episodeNumber;
    }

    public void setEpisodeNumber(String episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public void setAirstamp(String airstamp) {
        this.airstamp = airstamp;
    }

    public String getSeasonNumber() {
        return this.seasonNumber;
    }

    public String getAirstamp() {
        return this.airstamp;
    }

    public String getEpisodeId() {
        return this.episodeId;
    }

    public String getShowId() {
        return this.showId;
    }

    public void setWatched(boolean watched) {
        this.watched = watched;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }
}
