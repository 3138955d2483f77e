/*
 * Splits a list of Show2 records into the sections of the show list and filters the running shows
 * by the view model's flags. A first pass places each show into the watched, upcoming,
 * in-progress, running and unwatched lists. It uses the show's pinned flag from ShowListRealm, its
 * next episode and a pair of episode counts from ShowEpisodeCount. A second pass recounts each
 * running show, keeps those that pass the filters and posts how many were removed. The function
 * then returns a ShowListSections built from the lists. Every Realm opened here is closed before
 * the function returns or rethrows.
 */
package app.showlist.inject;

import android.util.Pair;

import com.fendania.nextepisode.feature.userlist.ShowListViewModel;

import io.realm.RealmQuery;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import app.data.model.ShowEpisodeCount;
import app.data.model.ShowListRealm;
import app.model.NextEpisode;
import app.model.Show2;
import app.ui.sections.InProgressSection;
import app.ui.sections.RunningRow;
import app.ui.sections.ShowListSections;
import app.ui.sections.UnwatchedSection;
import app.ui.sections.UpcomingSection;
import app.ui.sections.WatchedSection;

import io.reactivex.rxjava3.functions.Function;
import io.realm.Realm;

import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import unnamed.ShowComparator;

public final class ShowListPartitionFunction<T, R> implements Function<T, R> {
    public final ShowListViewModel viewModel;

    public ShowListPartitionFunction(ShowListViewModel showListViewModel) {
        this.viewModel = showListViewModel;
    }

    // Sorts the user's shows into the list sections and applies the list filters.
    @Override
    public Object apply(Object obj) {
        List<Show2> list = (List<Show2>) obj;
        ArrayList runningShows = new ArrayList();
        ArrayList inProgressShows = new ArrayList();
        ArrayList upcomingShows = new ArrayList();
        ArrayList unwatchedShows = new ArrayList();
        ArrayList watchedShows = new ArrayList();
        // This outer Realm serves the count lookups for the whole first pass, while the pinned
        // lookup opens its own instance per show.
        Realm realm = Realm.getDefaultInstance();
        try {
            shows:
            for (Show2 show : list) {
                Realm showRealm = Realm.getDefaultInstance();
                boolean isWatched;
                try {
                    Intrinsics.checkNotNullExpressionValue(showRealm, "realm");
                    RealmQuery query = showRealm.where(ShowListRealm.class);
                    Intrinsics.checkNotNullExpressionValue(query, "this.where(T::class.java)");
                    // ShowListRealm matches shows by the id as a string, so the int id is
                    // converted before matching.
                    query.equalTo("showId", String.valueOf(show.getShowId()));
                    ShowListRealm showListRealm = (ShowListRealm) query.findFirst();
                    // A show with no ShowListRealm record counts as not pinned.
                    isWatched = showListRealm != null && showListRealm.isPinned();
                } catch (Throwable th) {
                    CloseableKt.closeFinally(showRealm, th);
                    throw th;
                }
                CloseableKt.closeFinally(showRealm, null);
                Intrinsics.checkNotNullExpressionValue(realm, "realm");
                Pair countsByShow = ShowEpisodeCount.getCountsByShow(realm, show.getShowId());
                Integer num = (Integer) countsByShow.first;
                int intValue = ((Number) countsByShow.second).intValue();
                Intrinsics.checkNotNullExpressionValue(countsByShow.first, "showRealm.first");
                // remaining is the second count minus the first: a second count of 10 and a first
                // count of 4 give 6. A null first count fails the check above.
                int remaining = intValue - ((Number) countsByShow.first).intValue();
                // The checks below are independent, so one show can land in several lists. For
                // example, a pinned show whose next episode is near is both watched and running.
                if (isWatched) {
                    watchedShows.add(show);
                    show.getName();
                }
                if (show.getNextEpisode() != null) {
                    NextEpisode nextEpisode = show.getNextEpisode();
                    if (nextEpisode == null) {
                        break shows;
                    }
                    LocalDate now = LocalDate.now();
                    Intrinsics.checkNotNullExpressionValue(now, "LocalDate.now()");
                    // Shows whose next episode is 30 or more days away by daysUntil go to
                    // upcoming. Nearer ones are counted as running below.
                    if (nextEpisode.daysUntil(now) >= 30) {
                        upcomingShows.add(show);
                        show.getName();
                    }
                }
                // In progress requires no next episode, a watched count above 0 and a nonzero
                // remaining count.
                if (show.getNextEpisode() == null && Intrinsics.compare(num, 0) > 0 && remaining != 0) {
                    inProgressShows.add(show);
                    show.getName();
                }
                if (show.getNextEpisode() != null) {
                    NextEpisode nextEpisode2 = show.getNextEpisode();
                    if (nextEpisode2 == null) {
                        break shows;
                    }
                    LocalDate now2 = LocalDate.now();
                    Intrinsics.checkNotNullExpressionValue(now2, "LocalDate.now()");
                    if (nextEpisode2.daysUntil(now2) < 30) {
                        runningShows.add(show);
                        show.getName();
                    }
                }
                // A show with no next episode counts as running unless its first count is 0.
                if (show.getNextEpisode() == null && (num == null || num.intValue() != 0)) {
                    runningShows.add(show);
                    show.getName();
                }
                // Any show whose first count is 0 is unwatched, whatever its next episode.
                if (num != null && num.intValue() == 0) {
                    unwatchedShows.add(show);
                    show.getName();
                }
            }
        } catch (Throwable th) {
            CloseableKt.closeFinally(realm, th);
            throw th;
        }
        CloseableKt.closeFinally(realm, null);
        ArrayList filteredShows = new ArrayList();
        for (Object item : runningShows) {
            Show2 show = (Show2) item;
            ShowListViewModel model = this.viewModel;
            int showId = show.getShowId();
            // Counts are read again here in a fresh Realm, because the first-pass counts were not
            // kept with each show.
            Realm countRealm = Realm.getDefaultInstance();
            Pair pair;
            try {
                Intrinsics.checkNotNullExpressionValue(countRealm, "realm");
                pair = ShowEpisodeCount.getCountsByShow(countRealm, showId);
            } catch (Throwable th) {
                CloseableKt.closeFinally(countRealm, th);
                throw th;
            }
            CloseableKt.closeFinally(countRealm, null);
            Integer total = (Integer) pair.second;
            int intValue = ((Number) pair.second).intValue();
            Object first = pair.first;
            Intrinsics.checkNotNullExpressionValue(first, "showRealm.first");
            // A caught-up show, say first count 10 and second count 10, with filterWatched unset
            // needs three things to be kept: filterRunning set, a next episode, and one matching
            // status flag.
            int remaining = intValue - ((Number) first).intValue();
            // Keeps shows with both counts zero, and caught-up shows when filterWatched is set.
            // Shows with episodes remaining are kept if they are Running, scheduled and have a
            // next episode with a watched count above 0; otherwise a status flag must match. Status
            // strings are compared exactly, and "unscheduled" means an empty schedule on a show
            // not "Ended".
            if (remaining == 0 && total != null && total.intValue() == 0
                    || model.filterWatched && remaining == 0
                    || (model.filterWatched || remaining != 0 || model.filterRunning)
                    && (model.filterWatched || remaining != 0 || show.getNextEpisode() != null)
                    && (Intrinsics.areEqual(show.getStatus(), "Running") && !show.getSchedule().isEmpty() && show.getNextEpisode() != null
                    && Intrinsics.compare(((Number) pair.first).intValue(), 0) > 0 && remaining != 0
                    || (Intrinsics.compare(((Number) pair.first).intValue(), 0) <= 0 || remaining == 0)
                    && (Intrinsics.areEqual(show.getStatus(), "Ended") && model.filterEnded
                    || Intrinsics.areEqual(show.getStatus(), "In Development") && model.filterInDevelopment
                    || Intrinsics.areEqual(show.getStatus(), "To Be Determined") && model.filterToBeDetermined
                    || Intrinsics.areEqual(show.getStatus(), "Running") && !show.getSchedule().isEmpty() && show.getNextEpisode() != null
                    && model.filterRunning
                    || model.filterReturning && show.getSchedule().isEmpty() && !Intrinsics.areEqual(show.getStatus(), "Ended")))) {
                // Example: a show with first count 0, second count 5 and status Ended is kept only
                // when filterEnded is set. A show with first count 3, second count 5 and status
                // Running, with a non-empty schedule and a next episode, is kept with no flags
                // set.
                filteredShows.add(item);
            }
        }
        // filterCount is the running shows dropped by the filters, minus the in-progress count.
        // For example, 10 running, 7 kept and 2 in progress post 1. postValue can be called from a
        // worker thread.
        this.viewModel.filterCount.postValue((runningShows.size() - filteredShows.size()) - inProgressShows.size());
        // Each section is sorted with a ShowComparator given its own selector argument. The
        // filtered running shows keep their first-pass order, and RunningRow carries only their
        // count.
        WatchedSection watchedSection = new WatchedSection(CollectionsKt.sortedWith(watchedShows, new ShowComparator<>(0)));
        RunningRow runningRow = new RunningRow(filteredShows.size());
        UnwatchedSection unwatchedSection = new UnwatchedSection(CollectionsKt.sortedWith(unwatchedShows, new ShowComparator<>(1)));
        UpcomingSection upcomingSection = new UpcomingSection(CollectionsKt.sortedWith(upcomingShows, new ShowComparator<>(2)));
        return new ShowListSections(watchedSection, runningRow, filteredShows, unwatchedSection, upcomingSection, new InProgressSection(CollectionsKt.sortedWith(inProgressShows, new ShowComparator<>(3))));
    }
}
