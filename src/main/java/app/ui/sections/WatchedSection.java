/*
 * Holds the shows of the watched section; the passed list is kept without copying.
 */
package app.ui.sections;

import java.util.List;

import app.model.Show2;

public final class WatchedSection {
    public final List<Show2> shows;

    public WatchedSection(List<? extends Show2> shows) {
        this.shows = (List<Show2>) shows;
    }
}
