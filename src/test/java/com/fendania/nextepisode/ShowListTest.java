/*
 * Tests the main show list, which is built from Realm. store writes shows straight into Realm, and
 * start opens MainActivity and finds the ShowListFragment inside its navigation host. The tests
 * then wait for the adapter's ShowListSections model and check which section each show lands in,
 * the row text, the filter count and the toolbar badge. Other tests start from an empty list and
 * add sample shows from the local API server, or list a show id whose show is not stored while the
 * server is down, then retry.
 */
package com.fendania.nextepisode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.fendania.nextepisode.base.MainActivity;
import com.fendania.nextepisode.feature.detail.DetailsActivity;
import com.fendania.nextepisode.feature.userlist.ShowListFragment;
import com.google.android.material.appbar.MaterialToolbar;

import java.net.URI;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import app.data.model.ShowEpisodeCount;
import app.data.model.ShowListRealm;
import app.model.NextEpisode;
import app.model.Show2;
import app.showlist.inject.FilterDialogFragment;
import app.showlist.viewholder.ShowViewHolder;
import app.ui.UnreadBadgeDrawable;
import app.ui.sections.ShowListSections;
import io.realm.Realm;
import localapi.LocalApiServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Show list: sections from stored shows and their rules, sample shows, pinning, filters and the badge. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ShowListTest extends LocalServerTest {
    /**
     * Set by start and read by the tests for views outside the fragment.
     */
    private MainActivity activity;

    private ShowListFragment start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the navigation host attach its fragment before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The cast fails if the host's primary navigation fragment is not the show list.
        return (ShowListFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Lets the sync's snackbar time out: one still up would stay current in the static SnackbarManager. */
    @After
    public void dismissSnackbars() {
        // idleFor advances the paused main looper's clock by 5 s and runs every task that falls
        // due in that time, timeouts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** Stores a followed show: next episode in {@code days} (none when null), counts watched/total, status. */
    private static void store(int id, String name, Integer days, int watched, int total, String status, boolean pinned) {
        Show2 show = new Show2();
        show.setShowId(id);
        show.setName(name);
        show.setStatus(status);
        show.setLastUpdated(LocalDateTime.now().toString());
        show.getSchedule().add("Monday");
        if (days != null) {
            // The airstamp keeps whole seconds and the zone offset, e.g. now plus 29 days for
            // Alpha. The episode's 2 and 1 become the "S2 E1" checked later.
            String airstamp = ZonedDateTime.now().plusDays(days).withNano(0).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
            show.setNextEpisode(new NextEpisode(id * 10, id, "Next", 2, 1, airstamp, "", "", ""));
        }
        try (Realm realm = Realm.getDefaultInstance()) {
            // One Realm transaction writes the show, its list entry with the pinned flag and its
            // episode counts together.
            realm.executeTransaction(r -> {
                r.copyToRealmOrUpdate(show);
                r.insertOrUpdate(new ShowListRealm(String.valueOf(id), pinned, true, true));
                r.insertOrUpdate(new ShowEpisodeCount(String.valueOf(id), total, watched));
            });
        }
    }

    private static ShowListSections sections(ShowListFragment list) {
        try {
            // getModel throws while the adapter has no model yet, and that case is returned as
            // null so waitFor can keep polling.
            return list.showListAdapter.getModel();
        } catch (RuntimeException notYet) {
            return null;
        }
    }

    private static List<String> names(List<?> shows) {
        List<String> names = new ArrayList<>();
        for (Object show : shows) {
            // Every element must be a Show2, or the cast throws.
            names.add(((Show2) show).getName());
        }
        return names;
    }

    private static View runningRow(RecyclerView rows, String name) {
        // Only attached rows are searched, so a show scrolled out of view gives null.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Rows held by other view holder types are skipped before their text is read.
            if (rows.getChildViewHolder(row) instanceof ShowViewHolder && text(row, R.id.show_name).equals(name)) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void sectionsFromStoredShowsAndTheirRules() throws Exception {
        store(1, "Alpha", 29, 2, 10, "Running", false);           // under 30 days: running
        store(2, "Beta", 30, 0, 10, "Running", false);            // exactly 30 days: upcoming; never watched
        store(3, "Gamma", null, 4, 10, "Ended", false);           // nothing next, started: in progress
        store(4, "Delta", null, 10, 10, "Ended", true);           // caught up and pinned
        ShowListFragment list = start();
        // Waits until the adapter has a model at all; the stored shows are already in Realm.
        waitFor(() -> sections(list) != null);

        ShowListSections s = list.showListAdapter.getModel();
        // Pinned Delta is the only show in the watched section and still one of the running rows,
        // and runningRow.count matches those two rows.
        assertEquals(List.of("Delta"), names(s.watchedSection.shows));
        assertEquals(List.of("Alpha", "Delta"), names(s.shows));
        assertEquals(2, s.runningRow.count);
        assertEquals(List.of("Beta"), names(s.upcoming.shows));
        assertEquals(List.of("Gamma"), names(s.inProgress.shows));
        assertEquals(List.of("Beta"), names(s.unwatched.shows));
        // running Alpha, Gamma, Delta; kept Alpha, Delta; Gamma is in progress: nothing hidden
        assertEquals(Integer.valueOf(0), list.getViewModel().filterCount.getValue());
        RecyclerView rows = activity.findViewById(R.id.showslist_recyclerview);
        assertEquals(View.VISIBLE, rows.getVisibility());
        // a running row shows its next episode; with none, the status icon stands in the days' place
        assertTrue(text(runningRow(rows, "Alpha"), R.id.show_nextepisode).startsWith("S2 E1"));
        // Delta has no next episode, so its row shows the status image and hides the days.
        assertEquals(View.VISIBLE, runningRow(rows, "Delta").findViewById(R.id.show_nextepisodeimage).getVisibility());
        assertEquals(View.GONE, runningRow(rows, "Delta").findViewById(R.id.show_nextepisode_days).getVisibility());
        // an episode between one and two days ahead reads "tomorrow"
        String inThirtyHours = ZonedDateTime.now().plusHours(30).withNano(0).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
        assertEquals(app.getString(R.string.tomorrow), new NextEpisode(1, 1, "Next", 2, 1, inThirtyHours, "", "", "").formatRelativeAirdate(app));

        // "watched" filter off: the caught-up show leaves the running rows and counts on the badge
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_filter_watched", false).commit();
        // refresh reloads the list after the preference change, and the wait ends once a single
        // running row is left.
        list.refresh();
        waitFor(() -> list.showListAdapter.getModel().shows.size() == 1);
        assertEquals(List.of("Alpha"), names(list.showListAdapter.getModel().shows));
        // The count of 1 is Delta, the one show the watched filter hides.
        assertEquals(Integer.valueOf(1), list.getViewModel().filterCount.getValue());
    }

    @Test
    public void sampleShowsThenPinAndFilter() throws Exception {
        ShowListFragment list = start();
        // With nothing stored, the empty view is visible and holds the button that adds the sample
        // shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.showslist_empty_view).getVisibility());
        activity.findViewById(R.id.add_example_shows).performClick();
        // the shows are stored from the local server and the list reloads by itself
        waitFor(() -> sections(list) != null && sections(list).unwatched.shows.size() == 6);
        LocalServerTest.screenshot(activity, "show-list-screen.png");
        ShowListSections s = list.showListAdapter.getModel();
        assertEquals(6, s.unwatched.shows.size());
        assertTrue(s.shows.size() > 0);
        // No sample show starts pinned.
        assertEquals(0, s.watchedSection.shows.size());

        // long press on the first running row pins it; a long press on it in the pinned strip unpins it
        RecyclerView rows = activity.findViewById(R.id.showslist_recyclerview);
        Show2 first = (Show2) s.shows.get(0);
        // The name check on the next line proves that position 1 holds the first running show; the
        // long press goes to its card background.
        View card = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.show_cardbackground);
        assertEquals(first.getName(), ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.show_name)).getText().toString());
        card.performLongClick();
        // Pinning moves the show into the model's watched section.
        waitFor(() -> list.showListAdapter.getModel().watchedSection.shows.size() == 1);
        assertEquals(List.of(first.getName()), names(list.showListAdapter.getModel().watchedSection.shows));
        rows.scrollToPosition(0); // the pinned strip comes in above the first row
        // Position 0 is bound only once it is scrolled into view, so the test waits for its view
        // holder before reaching into the nested list.
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        RecyclerView pinned = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.discover_show_recyclerview);
        // The pinned strip is a nested RecyclerView, and its first child is the show just pinned,
        // the only one there.
        pinned.getChildAt(0).findViewById(R.id.show_cardbackground).performLongClick();
        waitFor(() -> list.showListAdapter.getModel().watchedSection.shows.isEmpty());
        assertEquals(0, list.showListAdapter.getModel().watchedSection.shows.size());

        // the filter sheet's running chip hides the running shows; the badge counts them
        int running = list.showListAdapter.getModel().shows.size();
        MaterialToolbar toolbar = activity.findViewById(R.id.toolbar);
        // performIdentifierAction runs the toolbar's filter item, and after the looper idles the
        // sheet is found under the tag "userlistfilter".
        toolbar.getMenu().performIdentifierAction(R.id.show_list_filter, 0);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("userlistfilter");
        assertTrue(sheet instanceof FilterDialogFragment);
        sheet.getView().findViewById(R.id.chip_status_running).performClick();
        waitFor(() -> list.showListAdapter.getModel().shows.isEmpty());
        // The chip stores pref_filter_running as false; with the default true, the assertion fails
        // if nothing was written.
        assertEquals(false, PreferenceManager.getDefaultSharedPreferences(app).getBoolean("pref_filter_running", true));
        assertEquals(Integer.valueOf(running), list.getViewModel().filterCount.getValue());
        // The filter icon is a LayerDrawable whose ic_group_count layer is the badge; its text
        // must be the hidden count, and it must be shown.
        UnreadBadgeDrawable badge = (UnreadBadgeDrawable) ((LayerDrawable) toolbar.getMenu().findItem(R.id.show_list_filter).getIcon())
                .findDrawableByLayerId(R.id.ic_group_count);
        assertEquals(String.valueOf(running), badge.text);
        assertTrue(badge.visible);
    }

    @Test
    public void missingShowsFetchedOnRetryAfterAFailedLoadThenRowTapAndSync() throws Exception {
        try (Realm realm = Realm.getDefaultInstance()) {
            // Lists id 28276 without storing a Show2 for it, so the list has to fetch that show.
            realm.executeTransaction(r -> r.insertOrUpdate(new ShowListRealm("28276", false, true, true)));
        }
        // The port is kept so that the server can come back on it, because the app still uses the
        // URL set from the first start.
        int port = URI.create(LocalApiServer.baseUrl()).getPort();
        LocalApiServer.stop();
        // an id is listed but its show is not stored: fetching it fails while the server is down
        ShowListFragment list = start();
        waitFor(() -> activity.findViewById(R.id.no_internet_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_internet_layout).getVisibility());
        // Some error message must be shown, whatever its wording.
        assertTrue(text(activity.getWindow().getDecorView(), R.id.error_message).length() > 0);
        LocalApiServer.start(port);
        // With the server back, the retry fetches the missing show and the error layout goes away.
        activity.findViewById(R.id.no_internet_retry).performClick();
        waitFor(() -> sections(list) != null && sections(list).shows.size() == 1);
        assertEquals(List.of("Harbor Lights"), names(list.showListAdapter.getModel().shows));
        assertEquals(View.GONE, activity.findViewById(R.id.no_internet_layout).getVisibility());

        // a tap on the row opens the show's details
        RecyclerView rows = activity.findViewById(R.id.showslist_recyclerview);
        // Position 1 holds the row of the single stored show. Clicking its card starts
        // DetailsActivity, which is recorded rather than launched.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.show_cardbackground).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());

        // the toolbar's sync button runs the full sync and spins until it has ended
        View sync = activity.findViewById(R.id.show_list_sync_button);
        // The button animates while the sync runs. waitFor ends once the animation is cleared, and
        // then WorkManager must report the unique work "worker_syncshows_all_manual" as SUCCEEDED.
        sync.performClick();
        waitFor(() -> sync.getAnimation() == null);
        assertEquals(WorkInfo.State.SUCCEEDED,
                WorkManager.getInstance(app).getWorkInfosForUniqueWork("worker_syncshows_all_manual").get().get(0).getState());
        assertEquals(null, sync.getAnimation());
    }
}
