/*
 * Robolectric tests of the watch list screen against the local API server, built on
 * LocalServerTest and its app, waitFor and screenshot helpers. Each test either taps the
 * example-shows button or seeds Realm through store(), then calls start() to open MainActivity on
 * the watch list. It then reads rows through strip() and left(), which work only after start() has
 * set the activity field. The tests cover which episodes count as left and marking them watched
 * from the strip. They also cover the hide-unstarted preference, taps into the episode dialog and
 * details, and the error view with its retry.
 */
package com.fendania.nextepisode;

import static app.data.model.Episode2.insertEpisode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fendania.nextepisode.base.MainActivity;
import com.fendania.nextepisode.feature.detail.DetailsActivity;
import com.fendania.nextepisode.feature.watchlist.WatchListFragment;

import java.net.URI;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import app.data.model.ShowListRealm;
import app.model.Episode2;
import app.model.Show2;
import io.realm.Realm;
import localapi.LocalApiServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Watch list: shows with aired, unwatched episodes, marked watched from the list, and its rules. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class WatchListTest extends LocalServerTest {
    /**
     * Null until start() runs in the current test.
     */
    private MainActivity activity;

    @Before
    public void watchListFirst() {
        // Start screen "2" opens MainActivity on the watch list, and the cast at the end of
        // start() depends on it; commit() writes the value before the activity is built.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_ui_start_screen", "2").commit();
    }

    private WatchListFragment start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the queued main-thread tasks so the fragment lookup below sees their result.
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The primary navigation fragment is the nav host's current destination.
        return (WatchListFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private RecyclerView strip(int row) {
        RecyclerView shows = activity.findViewById(R.id.showslist_recyclerview);
        // Nested episode list of one show row; findViewHolderForAdapterPosition gives null for a
        // row not laid out, which makes this throw, so callers first wait until the row is bound.
        return shows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.watchlist_episode_recyclerview);
    }

    private String left(int row) {
        RecyclerView shows = activity.findViewById(R.id.showslist_recyclerview);
        // Text of the row's episodes-left counter, compared as a string such as "3".
        return ((TextView) shows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.episodes_left)).getText().toString();
    }

    @Test
    public void sampleShowsListedMarkedWatchedAndOpened() throws Exception {
        WatchListFragment watchList = start();
        // With nothing stored the empty view is up.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.showslist_empty_view).getVisibility());
        activity.findViewById(R.id.add_example_shows).performClick();
        // the worker stores the shows and the list reloads by itself
        waitFor(() -> watchList.getAdapter().getShowItems().size() == 6
                && ((RecyclerView) activity.findViewById(R.id.showslist_recyclerview)).findViewHolderForAdapterPosition(0) != null);
        // The wait above also requires row 0 to have a view holder, or strip(0) below would hit
        // null.
        Show2 first = watchList.getAdapter().getShowItems().get(0);
        assertEquals("Harbor Lights", first.getName());

        // the strip keeps the aired episodes only; the count says as many
        int aired = 0;
        int total;
        // Counted from Realm rather than the UI: an episode is aired when the stamp's own date and
        // time, offset dropped, is before local now.
        try (Realm realm = Realm.getDefaultInstance()) {
            List<Episode2> all = realm.where(Show2.class).equalTo("showId", first.getShowId()).findFirst().getEpisodes();
            total = all.size();
            for (Episode2 episode : all) {
                aired += OffsetDateTime.parse(episode.getAirstamp()).toLocalDateTime().isBefore(LocalDateTime.now()) ? 1 : 0;
            }
        }
        // The show must have unaired episodes, or the strip's filter would pass without removing
        // any; for example, 10 stored and 7 aired gives a strip of 7 and a counter of "7".
        assertTrue(aired < total);
        assertEquals(aired, strip(0).getAdapter().getItemCount());
        assertEquals(String.valueOf(aired), left(0));

        RecyclerView.ViewHolder episode = strip(0).findViewHolderForAdapterPosition(0);
        assertEquals("S1 E1", ((TextView) episode.itemView.findViewById(R.id.episode_number)).getText().toString());
        // Marks the first left episode, S1 E1, watched.
        episode.itemView.findViewById(R.id.marked_watched).performClick();
        // Looked up again rather than reusing episode, so this click goes to whatever holder sits
        // at position 0 after the first one.
        strip(0).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.marked_watched).performClick();
        // Two marked episodes leave aired - 2, so 7 becomes "5", and the strip loses two items as
        // well.
        String twoLess = String.valueOf(aired - 2);
        waitFor(() -> left(0).equals(twoLess));
        assertEquals(twoLess, left(0));
        assertEquals(aired - 2, strip(0).getAdapter().getItemCount());
        LocalServerTest.screenshot(activity, "watch-list-screen.png");

        // taps: the episode image opens the episode dialog, the show name the show's details
        strip(0).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.episode_image).performClick();
        // The dialog is found by tag in the fragment manager, so queued main-thread work has to
        // run before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("episodeDialog"));
        RecyclerView shows = activity.findViewById(R.id.showslist_recyclerview);
        shows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.show_name).performClick();
        // Robolectric records the started intent instead of launching DetailsActivity, so only its
        // target class is checked.
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
    }

    /** Stores a show on the watch list (or not) with its episodes aired {@code days} ago (negative: ahead). */
    private static void store(int id, String name, boolean onWatchlist, int[] days, boolean[] watched) {
        Show2 show = new Show2();
        show.setShowId(id);
        show.setName(name);
        show.setStatus("Running");
        // Set to now here; the third test moves it six days back to make the show due for a
        // refresh.
        show.setLastUpdated(LocalDateTime.now().toString());
        for (int i = 0; i < days.length; i++) {
            // days[i] = 3 gives a stamp three days before now, -5 one five days ahead; nanos are
            // zeroed and the offset kept, so the stamp parses with OffsetDateTime as in the first
            // test.
            String airstamp = ZonedDateTime.now().minusDays(days[i]).withNano(0).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
            Episode2 episode = new Episode2();
            // Episode ids are id * 100 + i, so show 1 gets 100, 101 and 102; watched must be at
            // least as long as days.
            episode.setId(id * 100 + i);
            episode.setShowId(id);
            episode.setSeason(1);
            episode.setNumber(i + 1);
            episode.setName("Episode " + (i + 1));
            episode.setAirstamp(airstamp);
            show.getEpisodes().add(episode);
            // The watched flag is stored apart from the Show2, through insertEpisode with the same
            // show, number, id and airstamp.
            insertWatched(id, 1, i + 1, id * 100 + i, watched[i], airstamp);
        }
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                // Show and list entry go in one transaction; the entry is keyed by the show id as
                // a string, and onWatchlist decides whether the watch list includes the show.
                r.copyToRealmOrUpdate(show);
                r.insertOrUpdate(new ShowListRealm(String.valueOf(id), false, onWatchlist, true));
            });
        }
    }

    private static void insertWatched(int showId, int season, int number, int id, boolean watched, String airstamp) {
        insertEpisode(showId, season, number, id, watched, airstamp);
    }

    @Test
    public void leftEpisodesAreAiredUnwatchedAndStartedWhenAsked() throws Exception {
        // Episode 1 aired 20 days ago and is watched, episode 2 aired 10 days ago and is not,
        // episode 3 airs in five days, so only episode 2 is left.
        store(1, "Started", true, new int[] {20, 10, -5}, new boolean[] {true, false, false});
        // Fresh has one aired, unwatched episode and none watched; Elsewhere has the same but is
        // off the watch list, so two shows are expected.
        store(2, "Fresh", true, new int[] {3}, new boolean[] {false});
        store(3, "Elsewhere", false, new int[] {3}, new boolean[] {false});
        WatchListFragment watchList = start();
        waitFor(() -> watchList.getAdapter().getShowItems().size() == 2);
        List<Show2> shows = watchList.getAdapter().getShowItems();
        assertEquals("Fresh", shows.get(0).getName());
        assertEquals("Started", shows.get(1).getName());
        // The adapter's show holds only its left episodes, 1 of the 3 stored.
        assertEquals(1, shows.get(1).getEpisodes().size());
        assertEquals("Episode 2", shows.get(1).getEpisodes().get(0).getName());

        // hiding shows never started drops "Fresh"; the last left episode of "Started" takes it off the list
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_hide_unwatched_shows_from_watchlist", true).commit();
        // The preference takes effect on refresh(); Fresh, with no watched episode, drops out.
        watchList.refresh();
        waitFor(() -> watchList.getAdapter().getShowItems().size() == 1);
        assertEquals("Started", watchList.getAdapter().getShowItems().get(0).getName());
        assertEquals("1", left(0));
        // Watching the last left episode leaves Started nothing, so the list empties.
        strip(0).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.marked_watched).performClick();
        waitFor(() -> watchList.getAdapter().getShowItems().isEmpty());
        assertEquals(0, watchList.getAdapter().getShowItems().size());

        // Refreshing the now empty list brings up the filter view with the watch-list subtitle.
        watchList.refresh();
        waitFor(() -> activity.findViewById(R.id.showslist_filter_view).getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.empty_show_list_subtitle_watchlist),
                ((TextView) activity.findViewById(R.id.show_filters_subtitle)).getText().toString());
    }

    @Test
    public void aFailedLoadShowsTheErrorViewAndRetryLoads() throws Exception {
        // a stored show that is due for a refresh is fetched again, which fails while the server is down
        store(28276, "Harbor Lights", true, new int[] {3}, new boolean[] {false});
        try (Realm realm = Realm.getDefaultInstance()) {
            // copyFromRealm gives a detached copy that can be changed outside a transaction and
            // then written back.
            Show2 due = realm.copyFromRealm(realm.where(Show2.class).equalTo("showId", 28276).findFirst());
            // Six days back makes the show due, so opening the list fetches it from the server.
            due.setLastUpdated(LocalDateTime.now().minusDays(6).toString());
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(due));
        }
        // The port is kept so the server can come back at the same base URL the app uses.
        int port = URI.create(LocalApiServer.baseUrl()).getPort();
        LocalApiServer.stop();
        WatchListFragment watchList = start();
        // With the server down the fetch fails and the no-internet layout shows.
        waitFor(() -> activity.findViewById(R.id.no_internet_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_internet_layout).getVisibility());
        LocalApiServer.start(port);
        activity.findViewById(R.id.no_internet_retry).performClick();
        waitFor(() -> watchList.getAdapter().getShowItems().size() == 1);
        assertEquals(View.GONE, activity.findViewById(R.id.no_internet_layout).getVisibility());
        // More episodes than the one seeded means the retry fetched the show from the server.
        assertTrue(watchList.getAdapter().getShowItems().get(0).getEpisodes().size() > 1);
    }
}
