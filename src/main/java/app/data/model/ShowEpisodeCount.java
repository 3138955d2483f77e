/*
 * Realm model with one row of counts per show, keyed by the show id as a string.
 * updateEpisodeCounts writes totalCount as the number of episodes aired before loadTime and
 * watchedCount as the number of watched episodes. getCountsByShow reads both back, with zeros for
 * a show that has no row.
 */
package app.data.model;

import android.util.Pair;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.annotations.PrimaryKey;

public class ShowEpisodeCount extends RealmObject {
    /**
     * Realm needs a public no-argument constructor; this one starts with an empty id and both
     * counts at zero.
     */
    public ShowEpisodeCount() {
        this("", 0, 0);
    }

    public ShowEpisodeCount(String showId, int totalCount, int watchedCount) {
        this.setShowId(showId);
        this.setTotalCount(totalCount);
        this.setWatchedCount(watchedCount);
    }


    public int getTotalCount() {
        return this.totalCount;
    }

    public String getShowId() {
        return this.showId;
    }

    public int getWatchedCount() {
        return this.watchedCount;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setWatchedCount(int watchedCount) {
        this.watchedCount = watchedCount;
    }

    /**
     * Returns the managed row, or null when the show has none; the object is tied to the open
     * Realm and cannot be used after that Realm closes.
     */
    public static final ShowEpisodeCount findByShowId(Realm realm, int showId) {
        RealmQuery query = realm.where(ShowEpisodeCount.class);

        query.equalTo("showId", String.valueOf(showId));
        final Object result = query.findFirst();
        return ((ShowEpisodeCount) result);
    }


    // Pair of (watched count, total count), both 0 when the show has no entry
    public static final Pair<Integer, Integer> getCountsByShow(Realm realm, int showId) {

        final ShowEpisodeCount episodeCount = ShowEpisodeCount.findByShowId(realm, showId);
        // Example: a row with total 10 and watched 4 gives Pair(4, 10), with the watched count
        // first.
        return new Pair<>(episodeCount != null ? episodeCount.getWatchedCount() : 0, episodeCount != null ? episodeCount.getTotalCount() : 0);
    }

    /**
     * Primary key, so each show has at most one count row.
     */
    @PrimaryKey
    public String showId;

    public int totalCount;

    public int watchedCount;
}
