/*
 * Robolectric tests of show search that run without LocalServerTest. setUp starts the local API
 * server itself, points the app at it, installs a test WorkManager and reports an online network.
 * One test walks from MainActivity's button through SearchActivity, adds a result and checks
 * Realm, the TVmaze follow and the returned result. The other checks the empty query, no results,
 * offline and server-down states. names() submits a query and waits for a new result, waitFor()
 * polls while running the main looper, and hasText() searches a view tree.
 */
package com.fendania.nextepisode.feature.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.fendania.nextepisode.R;
import com.fendania.nextepisode.base.EpisodeGuide;
import com.fendania.nextepisode.base.MainActivity;
import com.fendania.nextepisode.network.models.tvmaze.premium.ShowId;
import com.fendania.nextepisode.network.models.tvmaze.shows.ShowItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.di.SingletonComponent;
import app.model.Show2;
import io.realm.Realm;
import localapi.LocalApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

/**
 * Search and add show as a user does it: the show list's button opens SearchActivity, queries go to the local
 * TVmaze server, and adding a result saves it (and follows it on TVmaze when logged in).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private EpisodeGuide app;

    @Before
    public void setUp() {
        // start(0) lets the server pick a free port and returns its base URL, which the property
        // hands to the app before the app is fetched.
        System.setProperty("nextepisode.api.url", LocalApiServer.start(0));
        app = (EpisodeGuide) RuntimeEnvironment.getApplication();
        // Keeps the app's own worker factory so its workers are built as in the app, while
        // SynchronousExecutor runs enqueued work at once on the enqueuing thread.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, new Configuration.Builder()
                .setWorkerFactory(app.getWorkManagerConfiguration().getWorkerFactory())
                .setExecutor(new SynchronousExecutor()).build());
        // Each test starts online; a later online(false) lasts until online(true).
        online(true);
    }

    private void online(boolean internet) {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // A new capabilities object has no INTERNET capability, so false leaves the active network
        // looking offline.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (internet) {
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), caps);
    }

    @After
    public void tearDown() {
        // Stopping after each test lets the next setUp start a fresh server.
        LocalApiServer.stop();
    }

    @Test
    public void searchesFromTheShowListAndAddsAShow() {
        // Logs in to TVmaze and enables fanart with a client key; the follow check and the logo
        // and background URLs below depend on these.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("pref_tvmaze_username", "demo").putString("pref_tvmaze_token", "local-demo-key")
                .putBoolean("pref_fanarttv_enable", true).putString("pref_fanarttv_client_key", "local-client").commit();
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.show_fab).performClick();
        // Robolectric records the startActivityForResult call; its intent builds SearchActivity
        // and later carries the result back.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        // Main is paused and stopped as when another activity covers it.
        mainController.pause().stop();
        ActivityController<SearchActivity> searchController = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        SearchActivity search = searchController.get();

        assertEquals(List.of("Harbor Lights", "Harbor Nights Live"), names(search, "harbor"));
        List<String> the = names(search, "the");
        // "the" must match The Copper Detective and not Harbor Lights; the list is printed on
        // failure.
        assertTrue(the.toString(), the.contains("The Copper Detective") && !the.contains("Harbor Lights"));

        RecyclerView list = search.findViewById(R.id.search_recyclerview);
        int position = the.indexOf("The Copper Detective");
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.add_show).performClick();
        // The added show leaves the results, so the adapter holds one fewer.
        assertEquals(the.size() - 1, search.getAdapter().shows.size());

        // Polls until show 13 is stored with its 24 episodes and the fanart logo and background;
        // each poll opens and closes its own Realm.
        assertTrue(waitFor(() -> {
            try (Realm realm = Realm.getDefaultInstance()) {
                Show2 show = realm.where(Show2.class).equalTo("showId", 13).findFirst();
                return show != null && show.getEpisodes().size() == 24 && show.getLogo().endsWith("/logo/310006-en.png")
                        && show.getBackgroundImageUrl().endsWith("/background/13.png");
            }
        }));
        SingletonComponent component = (SingletonComponent) app.generatedComponent();
        List<String> followed = new ArrayList<>();
        // Reads the follows straight from the injected service; 13 must be among them.
        for (ShowId id : component.getTvMazeService().getFollowedShows().blockingGet()) {
            followed.add(id.getShowId());
        }
        assertTrue(followed.toString(), followed.contains("13"));
        // Searching again leaves out the show now saved.
        assertFalse(names(search, "copper").contains("The Copper Detective"));

        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        // Returns to main in lifecycle order: search paused, main restarted, result delivered,
        // main resumed, then search stopped and destroyed.
        searchController.pause();
        mainController.restart();
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, null);
        mainController.resume();
        searchController.stop().destroy();
        // The list shows the added show (its fanart logo stands in for the name) under "Running".
        assertTrue(waitFor(() -> hasText(main.findViewById(R.id.showslist_recyclerview), "1 show")));
        assertEquals(View.GONE, main.findViewById(R.id.showslist_empty_view).getVisibility());
    }

    @Test
    public void showsNoResultsAndErrorsInsteadOfNothing() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        SearchViewModel model = (SearchViewModel) search.viewModel.getValue();
        ((SearchView) search.findViewById(R.id.searchBar)).setQuery("", true);
        shadowOf(Looper.getMainLooper()).idle();
        // An empty submitted query publishes no results, so the value stays null.
        assertEquals(null, model.searchResults.getValue());

        assertTrue(names(search, "zzz").isEmpty());
        // No match shows a zero count and hides the list instead of leaving it blank.
        assertEquals("0 results", ((TextView) search.findViewById(R.id.resultCount)).getText().toString());
        assertEquals(View.GONE, search.findViewById(R.id.search_recyclerview).getVisibility());

        // A successful query first, so the offline one must replace its results.
        names(search, "harbor");
        online(false);
        // names() still needs a new results value here, so the offline search must publish one.
        names(search, "lights");
        assertEquals(View.GONE, search.findViewById(R.id.search_recyclerview).getVisibility());
        // Offline the count is blanked and a toast asks to check the connection.
        assertEquals("", ((TextView) search.findViewById(R.id.resultCount)).getText().toString());
        assertEquals(app.getString(R.string.please_check_your_internet_connection), ShadowToast.getTextOfLatestToast());

        online(true);
        LocalApiServer.stop();
        // Clears the earlier toast so the next assertion sees one raised by the server-down
        // search.
        ShadowToast.reset();
        names(search, "harbor");
        assertEquals(View.GONE, search.findViewById(R.id.search_recyclerview).getVisibility());
        assertEquals(app.getString(R.string.please_check_your_internet_connection), ShadowToast.getTextOfLatestToast());
    }

    private static List<String> names(SearchActivity search, String query) {
        SearchViewModel model = (SearchViewModel) search.viewModel.getValue();
        // Kept to spot a new results object by reference, so even an equal list published again
        // counts as new.
        Object before = model.searchResults.getValue();
        ((SearchView) search.findViewById(R.id.searchBar)).setQuery(query, true);
        assertTrue(waitFor(() -> model.searchResults.getValue() != before));
        List<String> names = new ArrayList<>();
        for (ShowItem item : search.getAdapter().shows) {
            names.add(item.getShow().getName());
        }
        return names;
    }

    private static boolean hasText(View view, String text) {
        // A substring match, so "1 show" is found inside longer text.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        // Depth-first over every child of a ViewGroup; for any other view the loop ends at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean waitFor(BooleanSupplier condition) {
        // Up to 200 rounds, each advancing the main looper by 50 ms and then sleeping 50 ms of
        // real time so background threads can progress; about 10 s of sleep in all before
        // returning false, which callers wrap in assertTrue.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return false;
    }
}
