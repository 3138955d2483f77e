/*
 * Robolectric tests of DetailsActivity against the local API server, using the LocalServerTest
 * helpers openDetails, text, row, list, waitFor and login. They check the show page, a refetch of
 * a stale stored show, the season watched toggle, the add and remove button with its TVmaze follow
 * and sync work, and pinning from the user-lists menu. The private helpers read state outside the
 * UI: Realm for the list entry, WorkManager for the manual sync, and the TVmaze service for
 * follows.
 */
package com.fendania.nextepisode.feature.detail;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.MenuItem;
import android.view.View;
import android.widget.Checkable;
import android.widget.ListView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.data.model.Episode2;
import app.data.model.ShowListRealm;
import app.model.Show2;

import com.fendania.nextepisode.LocalServerTest;
import com.fendania.nextepisode.R;

import io.realm.Realm;
import java.time.LocalDateTime;

import org.junit.Test;

public class DetailsActivityTest extends LocalServerTest {

    /** The show's page, its seasons (the newest expanded, collapsible) and its cast. */
    @Test
    public void showOpensWithItsPageSeasonsAndCast() throws Exception {
        DetailsActivity details = openDetails("28276");
        View page = details.getWindow().getDecorView();
        assertEquals("Harbor Lights", text(page, R.id.show_title));
        assertEquals("8.1", text(page, R.id.show_rating));
        assertTrue(text(page, R.id.title_header).endsWith(" - Running | Channel 9 East"));
        assertEquals(3, list(details, R.id.cast_recycler_view).getAdapter().getItemCount());
        assertEquals("Season 2", text(row(details, 0), R.id.season_title));
        // 2 + 6 counts two season rows plus the six episodes of the expanded newest season; a tap
        // on its container collapses it back to the two rows.
        assertEquals(2 + 6, list(details, R.id.season_recycler).getAdapter().getItemCount());
        row(details, 0).findViewById(R.id.season_container).performClick();
        assertEquals(2, list(details, R.id.season_recycler).getAdapter().getItemCount());
    }

    /** A show stored more than a day ago is fetched again when its page opens. */
    @Test
    public void aShowStoredDaysAgoIsFetchedAgain() throws Exception {
        Show2 stale = new Show2();
        stale.setShowId(28276);
        // A different name and a stamp two days old; the server's name in the title after opening
        // shows the stored copy was replaced.
        stale.setName("Old Name");
        stale.setLastUpdated(LocalDateTime.now().minusDays(2).toString());
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(stale));
        }
        DetailsActivity details = openDetails("28276");
        assertEquals("Harbor Lights", text(details.getWindow().getDecorView(), R.id.show_title));
    }

    /** The season toggle marks only the aired episodes and stays on after its row redraws; off clears them. */
    @Test
    public void seasonToggleMarksTheAiredEpisodesAndClearsThemAgain() throws Exception {
        DetailsActivity details = openDetails("28276");
        row(details, 0).findViewById(R.id.watched_toggle).performClick();
        waitFor(() -> true);
        assertTrue(Episode2.isEpisodeWatched(28276203)); // aired last week
        assertFalse(Episode2.isEpisodeWatched(28276205)); // airs next week
        assertTrue(text(row(details, 0), R.id.season_watched).matches("[34]/6")); // E4 airs today 21:00 UTC
        assertTrue(((Checkable) row(details, 0).findViewById(R.id.watched_toggle)).isChecked());
        row(details, 0).findViewById(R.id.watched_toggle).performClick();
        waitFor(() -> true);
        assertEquals("0/6", text(row(details, 0), R.id.season_watched));
    }

    /** Logged in, the button adds an unsaved show (list entry, workers, follow) and removes it again (unfollow). */
    @Test
    public void buttonAddsTheShowAndRemovesItAgain() throws Exception {
        // Logging in lets the add also follow the show on TVmaze, which followed() checks.
        login("local-demo-key");
        DetailsActivity details = openDetails("29575");
        View fab = details.findViewById(R.id.show_fab);
        fab.performClick();
        // The && means synced() is only evaluated once followed() holds.
        waitFor(() -> followed(details) && synced());
        // listed(false) only needs the list entry to exist.
        assertTrue(followed(details) && synced() && listed(false));
        assertEquals(details.getString(R.string.remove_show), fab.getContentDescription());
        fab.performClick();
        waitFor(() -> !followed(details));
        assertFalse(followed(details) || listed(false));
        assertEquals(details.getString(R.string.add_show), fab.getContentDescription());
    }

    /** The user-lists menu shows the show's pin flag and a tap on it pins the show. */
    @Test
    public void menuPinsTheShow() throws Exception {
        DetailsActivity details = openDetails("29575");
        // The add runs without a login; listed(true) below needs the list entry it creates.
        details.findViewById(R.id.show_fab).performClick();
        assertFalse(((MenuItem) openMenu(details).getAdapter().getItem(0)).isChecked());
        // Each openMenu call opens the overflow again and returns the newest popup's list, whose
        // item 0 is the pin entry.
        openMenu(details).performItemClick(null, 0, 0);
        assertTrue(listed(true));
        assertTrue(((MenuItem) openMenu(details).getAdapter().getItem(0)).isChecked());
    }

    private ListView openMenu(DetailsActivity details) throws InterruptedException {
        details.findViewById(R.id.overflow_menu).performClick();
        waitFor(() -> true);
        // Robolectric keeps the most recently shown popup window; its content view is the menu's
        // ListView.
        return (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
    }

    private boolean synced() {
        try {
            // Takes the first work info of the unique manual-sync work; an empty list or a failed
            // future becomes an AssertionError instead of false, so a wait using it fails at once
            // rather than retrying.
            return WorkManager.getInstance(app).getWorkInfosForUniqueWork("worker_syncshows_all_manual").get().get(0)
                    .getState() == WorkInfo.State.SUCCEEDED;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static boolean listed(boolean pinned) {
        try (Realm realm = Realm.getDefaultInstance()) {
            ShowListRealm entry = realm.where(ShowListRealm.class).equalTo("showId", "29575").findFirst();
            // listed(false) asks only that the entry exists; listed(true) also needs it pinned.
            return entry != null && (!pinned || entry.isPinned());
        }
    }

    private static boolean followed(DetailsActivity details) {
        // Reads the follows from the service the activity holds and blocks until they arrive.
        return details.tvMazeUser.premiumRepo.tvMazeService.getFollowedShows().blockingGet().stream()
                .anyMatch(id -> id.getShowId().equals("29575"));
    }
}
