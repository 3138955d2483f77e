/*
 * Realm transaction, used by insertEpisode, that stores one episode built from int arguments
 * turned into strings.
 */
package app.data.model;

import io.realm.Realm;

/**
 * Transaction that hands a new Episode2 to realm.insertOrUpdate, with every numeric field turned into a string.
 * For example, show 42 is stored as "42".
 */
public final class EpisodeInsert implements Realm.Transaction {

    public final int propertyEpisodeId;
    public final int showId;
    public final int propertySeasonNumber;
    public final int propertyEpisodeNumber;
    public final boolean propertyWatched;
    public final String propertyAirstamp;

    @Override
    public final void execute(Realm realm) {
        // insertOrUpdate replaces any stored episode that has the same episodeId, including its
        // watched flag; airstamp is stored exactly as given.
        realm.insertOrUpdate(new Episode2(String.valueOf(this.propertyEpisodeId), String.valueOf(this.showId), String.valueOf(this.propertySeasonNumber), String.valueOf(this.propertyEpisodeNumber), this.propertyWatched, this.propertyAirstamp));
    }

    /**
     * insertEpisode takes showId first but passes episodeId first here, which matches the
     * parameter order of Episode2's constructor.
     */
    public EpisodeInsert(int propertyEpisodeId, int showId, int propertySeasonNumber, int propertyEpisodeNumber, boolean propertyWatched, String propertyAirstamp) {
        this.propertyEpisodeId = propertyEpisodeId;
        this.showId = showId;
        this.propertySeasonNumber = propertySeasonNumber;
        this.propertyEpisodeNumber = propertyEpisodeNumber;
        this.propertyWatched = propertyWatched;
        this.propertyAirstamp = propertyAirstamp;
    }
}
