/*
 * Realm transaction, built by updateEpisodeCounts, that upserts one show's total and watched
 * episode counts.
 */
package app.data.model;

import io.realm.Realm;
import io.realm.RealmResults;

import kotlin.jvm.internal.Ref;

/**
 * Transaction that passes a ShowEpisodeCount for one show to realm.insertOrUpdate.
 */
public final class EpisodeCountUpdate implements Realm.Transaction {
    /**
     * The total is read from the IntRef when execute runs, not when this object is built.
     */
    public final Ref.IntRef count;
    public final int watchedCount;
    public final Realm realm;
    public final int showId;

    @Override
    public final void execute(Realm realm) {
        // showId is the primary key of ShowEpisodeCount, so any earlier row for the show is
        // replaced.
        realm.insertOrUpdate(new ShowEpisodeCount(String.valueOf(this.showId), this.count.element, this.watchedCount));
    }

    public EpisodeCountUpdate(Ref.IntRef count, int watchedCount, RealmResults episodes, Realm realm, int showId) {
        this.count = count;
        this.watchedCount = watchedCount;
        this.realm = realm;
        this.showId = showId;
    }
}
