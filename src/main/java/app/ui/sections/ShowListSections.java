/*
 * Bundles a show list, a running row and four show sections (watched, unwatched, upcoming and
 * in-progress) into a holder whose fields are all final. The list argument is cast to List<Show2>
 * and stored as the same instance, so later changes to it are visible here.
 */
package app.ui.sections;

import java.util.List;

import app.model.Show2;

public final class ShowListSections {
    public final WatchedSection watchedSection;
    public final RunningRow runningRow;
    public final List<Show2> shows;
    public final UnwatchedSection unwatched;
    public final UpcomingSection upcoming;
    public final InProgressSection inProgress;

    public ShowListSections(WatchedSection watchedSection, RunningRow runningRow, List<? extends Show2> shows,
                            UnwatchedSection unwatched, UpcomingSection upcoming, InProgressSection inProgress) {
        this.watchedSection = watchedSection;
        this.runningRow = runningRow;
        this.shows = (List<Show2>) shows;
        this.unwatched = unwatched;
        this.upcoming = upcoming;
        this.inProgress = inProgress;
    }
}
