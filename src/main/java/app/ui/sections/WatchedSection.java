package app.ui.sections;

import java.util.List;

import app.tracker.core.model.Show;

/**
 * Shows for the watched section, stored as given without copying.
 */
public final class WatchedSection {
    public final List<Show> shows;

    public WatchedSection(List<? extends Show> shows) {
        this.shows = (List<Show>) shows;
    }
}
