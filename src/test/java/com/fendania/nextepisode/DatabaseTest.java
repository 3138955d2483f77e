/*
 * Checks the app's Realm storage through the same components the app uses. Before each test, a
 * local API server is started on a free port and the active network is made to report internet
 * capability; the server is stopped after each test. A show is added through rescheduleWorkers by
 * waiting on its two unique works. It is then read back through the sorted list source, the cache
 * loader, the data repository and static helpers on the Realm models. Two tests go below the
 * components: one opens the file under an older schema version, and one reopens a copy under a new
 * configuration.
 */
package com.fendania.nextepisode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.util.Pair;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.work.Configuration;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.TestListenableWorkerBuilder;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.fendania.nextepisode.base.EpisodeGuide;
import com.fendania.nextepisode.network.work.CleanUpWorker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.xwray.groupie.ExpandableGroup;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import app.data.model.Episode2;
import app.data.model.ShowEpisodeCount;
import app.data.model.ShowFlagsTransaction;
import app.data.model.ShowListRealm;
import app.details.ShowPinner;
import app.di.AppModule;
import app.di.SingletonComponent;
import app.di.SingletonSwitchingProvider;
import app.model.Show2;
import app.show.cache.ShowCacheLoader;
import app.show.cache.SortedShowsSource;
import app.showdetail.adapter.SeasonItem;
import app.showdetail.model.SeasonData;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.nio.file.Files;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import localapi.LocalApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import unnamed.RealmTransactionTask;
import unnamed.ShowDeleteTransaction;

/** The database jobs through the app's own classes, and the rules of the store they rest on. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    /**
     * The show's twelve episodes are the figure the episode counts below are checked against.
     */
    private static final int SHOW = 28276; // Harbor Lights in the local API: season 1 aired, season 2 still airing
    private EpisodeGuide guide;
    private SingletonComponent component;

    @Before
    public void startApp() throws Exception {
        // Port 0 takes any free port. The returned base URL goes into this system property before
        // the application and its component are fetched.
        System.setProperty("nextepisode.api.url", LocalApiServer.start(0));
        guide = (EpisodeGuide) RuntimeEnvironment.getApplication();
        WorkManagerTestInitHelper.initializeTestWorkManager(guide, new Configuration.Builder()
                .setWorkerFactory(guide.getWorkManagerConfiguration().getWorkerFactory())
                .setExecutor(new SynchronousExecutor()).build());
        ConnectivityManager network = guide.getSystemService(ConnectivityManager.class);
        // Adds the internet capability to the active network, so connectivity checks in the
        // workers see a connection.
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), online);
        component = (SingletonComponent) guide.generatedComponent();
    }

    @After
    public void stopApi() {
        LocalApiServer.stop();
    }

    /** The add-show write (a list row) and the workers it starts, which store the show through ShowSaver. */
    private void addShow(int showId) throws Exception {
        // Each unique work is polled through its first WorkInfo until finished, at most 200 polls
        // 50 ms apart, about 10 seconds. On timeout the assertion fails, naming the work.
        component.getPreferencesStore().rescheduleWorkers(showId, new CompositeDisposable(), guide);
        for (String work : Arrays.asList("worker_alarm_manual", "worker_syncshows_all_manual")) {
            for (int i = 0; !WorkManager.getInstance(guide).getWorkInfosForUniqueWork(work).get().get(0).getState().isFinished(); i++) {
                assertTrue(work, i < 200);
                Thread.sleep(50);
            }
        }
    }

    private Show2 addAndSave(int showId) throws Exception {
        addShow(showId);
        // Blocks for the repository's first emission, which comes after the workers have stored
        // the show.
        return component.getDataRepository().fetchShow(showId).blockingFirst();
    }

    private List<Show2> showList() {
        // Builds SortedShowsSource through the component's switching provider and blocks for its
        // sorted list.
        return new SingletonSwitchingProvider<SortedShowsSource>(component, 5).get().getSortedShows().blockingGet();
    }

    /**
     * The pair's first value is the watched count and the second the aired count, as the toggles
     * below show by moving only the first.
     */
    private static Pair<Integer, Integer> counts(int showId) {
        try (Realm realm = Realm.getDefaultInstance()) {
            return ShowEpisodeCount.getCountsByShow(realm, showId);
        }
    }

    @Test
    public void savedShowIsReadBackByTheShowListAndItsCountsFollowAWatchedToggle() throws Exception {
        Show2 saved = addAndSave(SHOW);

        List<Show2> shows = showList();
        Show2 show = shows.get(0);
        assertEquals(Arrays.asList(1, "Harbor Lights", 12, saved.getSummary(), 2), Arrays.asList(shows.size(), show.getName(),
                show.getEpisodes().size(), show.getSummary(), show.getNextEpisode().getSeason()));
        int aired = counts(SHOW).second;
        assertEquals(Pair.create(0, aired), counts(SHOW));
        // Aired counts depend on today's date against the air dates, so only a range is fixed: at
        // least nine aired, and never all twelve.
        assertTrue(String.valueOf(aired), aired >= 9 && aired < 12);

        // What the episode dialog's watched toggle does
        Episode2.insertEpisode(SHOW, 1, 2, 28276102, true, show.getEpisodes().get(1).getAirstamp());
        assertEquals(Pair.create(1, aired), counts(SHOW));
        Episode2.insertEpisode(SHOW, 1, 2, 28276102, false, show.getEpisodes().get(1).getAirstamp());
        assertEquals(Pair.create(0, aired), counts(SHOW));

        // A second save (the sync) keeps the watched state of the episodes
        Episode2.insertEpisode(SHOW, 1, 1, 28276101, true, show.getEpisodes().get(0).getAirstamp());
        // Fetching again re-saves the show. The watched episode keeps its state, and the episode
        // total stays at 12 with no duplicates.
        component.getDataRepository().fetchShow(SHOW).blockingFirst();
        assertEquals(Pair.create(1, aired), counts(SHOW));
        assertEquals(12, Episode2.getEpisodesForShow(String.valueOf(SHOW)).size());
    }

    @Test
    public void theCleanUpKeepsTheListedIdsAndDropsWatchedRowsOfOtherShows() throws Exception {
        addShow(SHOW);
        addShow(13);
        // An episode of a show that is not in the list, marked watched.
        Episode2.insertEpisode(90001, 1, 1, 90001101, true, "2020-01-01T20:00:00+00:00");

        // The worker is built with the app's worker factory, so it gets the same dependencies as
        // in the app.
        ListenableWorker worker = TestListenableWorkerBuilder.from(guide, CleanUpWorker.class)
                .setWorkerFactory(guide.getWorkManagerConfiguration().getWorkerFactory()).build();
        assertEquals(ListenableWorker.Result.success(), worker.startWork().get());
        try (Realm realm = Realm.getDefaultInstance()) {
            assertEquals(Arrays.asList(SHOW, 13), ShowListRealm.loadShowIds(realm));
            // 12 episodes of SHOW plus 24 of show 13. The unlisted show's row is gone, as the next
            // assertion confirms.
            assertEquals(12 + 24, realm.where(Episode2.class).count());
        }
        assertFalse(Episode2.isEpisodeWatched(90001101));
    }

    @Test
    public void aFileOfAnOlderSchemaOpensUnderTheAppsConfigurationWithItsRows() {
        // A builder with no name points at the same file as the app's default configuration, so
        // this writes the file at schema version 14.
        RealmConfiguration older = new RealmConfiguration.Builder().schemaVersion(14).build();
        assertEquals(Realm.getDefaultConfiguration().getPath(), older.getPath());
        try (Realm realm = Realm.getInstance(older)) {
            realm.executeTransaction(new ShowDeleteTransaction(1, SHOW));
        }
        try (Realm realm = Realm.getDefaultInstance()) {
            // Opening under the default configuration raises the file to 15 and keeps the list row
            // for SHOW written under 14.
            assertEquals(15, realm.getVersion());
            assertEquals(Arrays.asList(SHOW), ShowListRealm.loadShowIds(realm));
        }
    }

    @Test
    public void pinningFlipsOnlyThePinFlagOfTheListRow() throws Exception {
        Show2 show = addAndSave(SHOW);
        try (Realm realm = Realm.getDefaultInstance()) {
            // Starts from fixed flags, so each pin call is checked against a known state.
            realm.executeTransaction(new ShowFlagsTransaction(SHOW, false, false, true));
            ShowPinner.instance.pinShow(show, FirebaseAnalytics.getInstance(guide));
            ShowListRealm row = realm.where(ShowListRealm.class).equalTo("showId", String.valueOf(SHOW)).findFirst();
            // The row is a live managed object, so the second check sees the second pin's change
            // without a new query.
            assertEquals(Arrays.asList(true, false, true), Arrays.asList(row.isPinned(), row.isOnWatchlist(), row.isNotificationsEnabled()));
            ShowPinner.instance.pinShow(show, FirebaseAnalytics.getInstance(guide));
            assertEquals(Arrays.asList(false, false, true), Arrays.asList(row.isPinned(), row.isOnWatchlist(), row.isNotificationsEnabled()));
        }
    }

    @Test
    public void aSeasonToggleThatThrowsHalfwayStoresNothing() {
        ArrayList<app.model.Episode2> season = new ArrayList<>();
        season.add(new app.model.Episode2(1, SHOW, "", "A", 1, 1, "2020-01-01T20:00:00+00:00", 30, "", "", "", 0, false, false, 0));
        // The second episode's airstamp "soon" cannot be parsed as a date.
        season.add(new app.model.Episode2(2, SHOW, "", "B", 1, 2, "soon", 30, "", "", "", 0, false, false, 0));
        try (Realm realm = Realm.getDefaultInstance()) {
            // executeTransaction cancels the transaction when the body throws. So the first
            // episode is not kept either, and no transaction is left open.
            assertThrows(DateTimeParseException.class, () -> realm.executeTransaction(new RealmTransactionTask(4, season)));
            assertEquals(0, realm.where(Episode2.class).count());
            assertFalse(realm.isInTransaction());
        }
        // The store takes the next write
        Episode2.insertEpisode(SHOW, 1, 1, 1, true, "2020-01-01T20:00:00+00:00");
        assertTrue(Episode2.isEpisodeWatched(1));
    }

    @Test
    public void aSeasonRowFollowsACommittedWatchedToggle() throws Exception {
        Show2 show = addAndSave(SHOW);
        try (Realm realm = Realm.getDefaultInstance()) {
            // The item covers the first six episodes of season 1 and reads watched state from this
            // Realm instance.
            SeasonItem item = new SeasonItem(realm, component.getPreferencesStore(), new CompositeDisposable(),
                    FirebaseAnalytics.getInstance(guide), new SeasonData(1, SHOW, "Season 1", 0, show.getEpisodes().subList(0, 6)));
            new ExpandableGroup(item);
            FrameLayout parent = new FrameLayout(guide);
            GroupieViewHolder holder = new GroupieViewHolder(LayoutInflater.from(guide).inflate(item.getLayout(), parent, false));
            item.bind(holder, 0);
            ProgressBar progress = holder.itemView.findViewById(R.id.season_progressbar_watched);
            // The bar starts at 0 and rises by one for each episode marked watched.
            assertEquals(0, progress.getProgress());

            Episode2.insertEpisode(SHOW, 1, 3, 28276103, true, show.getEpisodes().get(2).getAirstamp());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, progress.getProgress());
            // A commit on a worker thread reaches the row through the main thread's looper
            Thread worker = new Thread(() -> Episode2.insertEpisode(SHOW, 1, 4, 28276104, true, show.getEpisodes().get(3).getAirstamp()));
            worker.start();
            worker.join();
            // The worker thread's commit is already done, yet the bar still shows 1 until the main
            // looper runs the change notice.
            assertEquals(1, progress.getProgress());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, progress.getProgress());
        }
    }

    @Test
    public void theShowListCopiesOutAndTheConfigurationsFileCarriesTheDataThroughARestart() throws Exception {
        addAndSave(SHOW);
        Episode2.insertEpisode(SHOW, 1, 1, 28276101, true, "2020-01-01T20:00:00+00:00");
        // The counts are taken before the restart, to compare with what the copied file gives
        // back.
        Pair<Integer, Integer> before = counts(SHOW);

        // Copies out: edits of a listed show touch neither the store nor the cache loader's copy
        Show2 listed = showList().get(0);
        // The list's Show2 is an unmanaged copy, so the edits below change only this object.
        assertFalse(listed.isManaged());
        listed.setName("edited");
        listed.getEpisodes().clear();
        // The cache loader is fetched through the switching provider and must still see the stored
        // name and all 12 episodes.
        Show2 cached = new SingletonSwitchingProvider<ShowCacheLoader>(component, 2).get().loadShow(SHOW, false).blockingFirst();
        assertEquals(Arrays.asList("Harbor Lights", 12), Arrays.asList(cached.getName(), cached.getEpisodes().size()));

        // A restart: the app's configuration opened on a copy of the file, as a fresh process would read it
        File file = new File(Realm.getDefaultConfiguration().getPath());
        // The copy sits next to the original file. The new default configuration opens it at
        // schema version 15 with AppModule as the migration.
        Files.copy(file.toPath(), new File(file.getParentFile(), "restarted.realm").toPath());
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name("restarted.realm")
                .schemaVersion(15).migration(new AppModule()).build());
        Show2 restored = showList().get(0);
        assertEquals(Arrays.asList("Harbor Lights", 12, 2),
                Arrays.asList(restored.getName(), restored.getEpisodes().size(), restored.getNextEpisode().getSeason()));
        assertEquals(before, counts(SHOW));
        try (Realm realm = Realm.getDefaultInstance()) {
            // The episode's name and watched flag are both read from the copied file.
            assertEquals("Low Tide", app.model.Episode2.findById(realm, 28276101).getName());
            assertTrue(Episode2.isEpisodeWatchedIn(realm, 28276101));
        }
    }
}
