/*
 * Holds the shows of the upcoming section; the passed list is kept without copying.
 */
package app.ui.sections;

import java.util.List;

import app.model.Show2;

public final class UpcomingSection {
    public final List<Show2> shows;

    public UpcomingSection(List<? extends Show2> shows) {
        this.shows = (List<Show2>) shows;
    }
}
