/*
 * Runs the discover tab through MainActivity against the local API server, using the application
 * instance from LocalServerTest. setUp keeps the server's port, so the down-server test can
 * restart it at the same address. It also sets the start screen preference that opens the tab.
 * start builds the activity, finds the discover fragment through the nav host, and waits until the
 * list has days or the no-internet view shows. days and listed read the adapter's models and
 * search them by show name, and the last test calls ScheduleMapper directly with chosen
 * ScheduleSettings flags.
 */
package com.fendania.nextepisode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.util.Pair;
import android.view.View;

import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.fendania.nextepisode.base.EpisodeGuide;
import com.fendania.nextepisode.base.MainActivity;
import com.fendania.nextepisode.feature.detail.DetailsActivity;
import com.fendania.nextepisode.feature.discover.ShowDiscoverFragment;
import com.fendania.nextepisode.network.models.tvmaze.shows.ShowItem;
import com.google.android.material.chip.Chip;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.data.model.ShowListRealm;
import app.di.SingletonComponent;
import app.discover.adapters.DiscoverHeaderAdapter;
import app.discover.filter.FilterDialogFragment;
import app.discover.model.DiscoverDay;
import app.show.cache.ScheduleMapper;
import app.show.cache.ScheduleSettings;
import io.realm.Realm;
import localapi.LocalApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Discover: the week's primetime shows from the local API server, as a new user opens the discover tab
 * (start screen "4"), then the rules under it: weight, saved shows, genre filters, one entry per show, day labels,
 * the poster tap and the retry view.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class DiscoverTest extends LocalServerTest {
    private int port;
    private MainActivity activity;

    @Before
    public void setUp() {
        String url = LocalApiServer.baseUrl();
        // The port is the text after the last colon of the base URL, so a URL ending in ":41234"
        // gives 41234.
        port = Integer.parseInt(url.substring(url.lastIndexOf(':') + 1));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_ui_start_screen", "4").commit();
    }


    /**
     * Polls up to 150 times, idling the main looper and sleeping 100 ms each time, about 15
     * seconds. It returns without failing when the condition never holds, so callers assert
     * afterwards. The last idle runs tasks posted during the final sleep.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ShowDiscoverFragment start() throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The tab opened by the start screen preference is the nav host's primary fragment; the
        // cast fails for any other tab.
        ShowDiscoverFragment discover = (ShowDiscoverFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        waitFor(() -> !days().isEmpty() || activity.findViewById(R.id.no_internet_layout).getVisibility() == View.VISIBLE);
        return discover;
    }

    private List<DiscoverDay> days() {
        RecyclerView list = activity.findViewById(R.id.explore_recyclerview);
        // Returns an empty list while the view or its adapter is missing, so waits can begin
        // before the list exists.
        return list == null || list.getAdapter() == null ? new ArrayList<>() : ((DiscoverHeaderAdapter) list.getAdapter()).discoverModels;
    }

    private boolean listed(String name) {
        for (DiscoverDay day : days()) {
            for (ShowItem item : day.shows) {
                if (item.getShow().getName().equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void showsTheWeeksPrimetimeShowsFromTheStart() throws Exception {
        start();
        // Seven days, headed today and tomorrow first.
        assertEquals(7, days().size());
        assertEquals(app.getString(R.string.today), days().get(0).header);
        assertEquals(app.getString(R.string.tomorrow), days().get(1).header);
        assertTrue(listed("Harbor Lights"));
        assertTrue(listed("The Copper Detective"));
        // weight 55: below the popularity threshold of 60
        assertFalse(listed("Harbor Nights Live"));
        assertEquals(View.GONE, activity.findViewById(R.id.no_internet_layout).getVisibility());

        LocalServerTest.screenshot(activity, "discover-screen.png");
    }

    @Test
    public void untickedGenresLeaveTheListAfterTheSheetCloses() throws Exception {
        start();
        assertTrue(listed("The Quiet Frontier"));
        shadowOf(activity).clickMenuItem(R.id.show_list_filter);
        shadowOf(Looper.getMainLooper()).idle();
        // The filter menu item shows the sheet under the tag "discoverfilter".
        FilterDialogFragment sheet = (FilterDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("discoverfilter");
        assertNotNull(sheet);
        // The Quiet Frontier is Western, Drama and Adventure
        for (int id : new int[] {R.id.chip_genre_western, R.id.chip_genre_drama, R.id.chip_genre_adventure}) {
            Chip chip = sheet.requireDialog().findViewById(id);
            assertTrue(chip.isChecked());
            // Unticking the chips changes nothing at once. The list drops the show only after the
            // sheet is dismissed.
            chip.setChecked(false);
        }
        sheet.dismiss();
        waitFor(() -> !listed("The Quiet Frontier"));
        assertFalse(listed("The Quiet Frontier"));
        // The preference's default here is true, so reading false shows the sheet wrote it.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("pref_filter_genre_western", true));
        assertTrue(listed("Orbit of Strangers"));
    }

    @Test
    public void aSavedShowIsNotDiscovered() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        // The row is saved before the activity starts, so the first load already leaves the show
        // out.
        realm.executeTransaction(r -> r.insertOrUpdate(new ShowListRealm("28276", false, true, true)));
        realm.close();
        start();
        assertFalse(listed("Harbor Lights"));
        // Harbor Lights was today's only show: a day without shows is left out
        assertEquals(6, days().size());
        assertTrue(listed("The Quiet Frontier"));
    }

    @Test
    public void aPosterOpensTheShowInDiscoverMode() throws Exception {
        start();
        RecyclerView outer = activity.findViewById(R.id.explore_recyclerview);
        // The first day's row holds its own list of show cards; the first card is tapped.
        RecyclerView inner = outer.getChildAt(0).findViewById(R.id.discover_show_recyclerview);
        View card = inner.getChildAt(0).findViewById(R.id.show_cardbackground);
        // the tap handler is set once the poster request has ended (loaded or failed)
        waitFor(card::hasOnClickListeners);
        card.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertNotNull(details);
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
    }

    @Test
    public void withTheServerDownTheRetryViewShowsAndRetryLoads() throws Exception {
        // The server is stopped before start, so the first load fails. Restarting it on the saved
        // port keeps the base URL the app already uses.
        LocalApiServer.stop();
        start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_internet_layout).getVisibility());
        assertTrue(days().isEmpty());
        LocalApiServer.start(port);
        activity.findViewById(R.id.no_internet_retry).performClick();
        waitFor(() -> days().size() == 7);
        assertEquals(7, days().size());
    }

    @Test
    public void eachShowOnceAndOnlyWhenPopularAndOfAWantedGenre() {
        SingletonComponent component = (SingletonComponent) app.generatedComponent();
        // Today's schedule is fetched directly, then doubled, so the mapper must collapse each
        // repeated show to one entry.
        List<ShowItem> today = component.getTvMazeService().getSchedule("US", LocalDate.now().toString()).blockingGet();
        List<ShowItem> twice = new ArrayList<>(today);
        twice.addAll(today);
        ScheduleSettings settings = new ScheduleSettings(component.getTvMazeService(), app, component.getSchedulers(), component.getPreferences());
        // Drama and no-genre are turned on; the other genre flags keep their values from settings.
        settings.filterDrama = true;
        settings.filterNoGenre = true;
        // The pair's second value picks the day: 0 gives the today header and 1 the tomorrow
        // header.
        DiscoverDay day = (DiscoverDay) new ScheduleMapper<>(settings).apply(new Pair<>(twice, 0));
        // Of the doubled list, only Harbor Lights passes the weight and genre rules, and it
        // appears once.
        assertEquals(1, day.shows.size());
        assertEquals("Harbor Lights", day.shows.get(0).getShow().getName());
        assertEquals(app.getString(R.string.today), day.header);
        // With drama and crime off, none of the schedule's shows passes, but the day still gets
        // its header.
        settings.filterDrama = false;
        settings.filterCrime = false;
        day = (DiscoverDay) new ScheduleMapper<>(settings).apply(new Pair<>(twice, 1));
        assertTrue(day.shows.isEmpty());
        assertEquals(app.getString(R.string.tomorrow), day.header);
    }
}
