package app.ui.sections;

import java.util.List;

import app.tracker.core.model.Show;

/**
 * Shows for the unwatched section, stored as given without copying.
 */
public final class UnwatchedSection {
    public final List<Show> shows;

    public UnwatchedSection(List<? extends Show> shows) {
        this.shows = (List<Show>) shows;
    }
}
