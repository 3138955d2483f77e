package app.ui.sections;

import java.util.List;

import app.tracker.core.model.Show;

/**
 * Shows for the upcoming section, stored as given without copying.
 */
public final class UpcomingSection {
    public final List<Show> shows;

    public UpcomingSection(List<? extends Show> shows) {
        this.shows = (List<Show>) shows;
    }
}
