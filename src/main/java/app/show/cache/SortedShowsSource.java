/*
 * Collects every show from getShows, without a forced refresh, into one list sorted by
 * EpisodeComparator. The Single emits only after each per-show fetch or cache read has finished.
 */
package app.show.cache;

import java.util.List;

import app.model.Show2;
import app.util.EpisodeComparator;
import io.reactivex.rxjava3.core.Single;

public final class SortedShowsSource {
    public final ShowDbRepository shows;

    public SortedShowsSource(ShowDbRepository showDbRepository) {
        this.shows = showDbRepository;
    }

    public final Single<List<Show2>> getSortedShows() {
        Single<List<Show2>> sortedShows = this.shows.getShows(false).toSortedList(new EpisodeComparator());
        return sortedShows;
    }
}
