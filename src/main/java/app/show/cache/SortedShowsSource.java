package app.show.cache;

import java.util.List;

import app.model.Show2;
import app.util.EpisodeComparator;

/**
 * Cached shows are never force-refreshed here.
 */
public final class SortedShowsSource {
    public final ShowDbRepository shows;

    public SortedShowsSource(ShowDbRepository showDbRepository) {
        this.shows = showDbRepository;
    }

    public final n0.a.a.b.k<List<Show2>> getSortedShows() {
        // The list is ordered by EpisodeComparator.
        n0.a.a.b.k<List<Show2>> sortedShows = this.shows.getShows(false).p(new EpisodeComparator());
        return sortedShows;
    }
}
