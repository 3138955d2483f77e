package app.ui.sections;

import java.util.List;

import app.tracker.core.model.Show;

/**
 * Shows for the in-progress section, stored as given without copying.
 */
public final class InProgressSection {
    public final List<Show> shows;

    public InProgressSection(List<? extends Show> shows) {
        this.shows = (List<Show>) shows;
    }
}
