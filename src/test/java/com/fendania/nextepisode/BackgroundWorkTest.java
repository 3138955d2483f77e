/*
 * Runs the app's background work against LocalServerTest's server and its test WorkManager. A test
 * stores shows directly through the repository and Realm, builds MainActivity so that it enqueues
 * its periodic works, then uses the test driver to run one work by its unique name. It then checks
 * Realm rows, scheduled alarms and posted notifications. addShow goes through the preferences
 * store's reschedule, as adding a show does, and await polls WorkInfo while idling the main
 * looper. alarm and fire find AlarmManager entries by their saved intents and start the service
 * with them. Every Realm access opens and closes the default instance within one call.
 */
package com.fendania.nextepisode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;

import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.fendania.nextepisode.base.EpisodeGuide;
import com.fendania.nextepisode.base.MainActivity;
import com.fendania.nextepisode.feature.detail.DetailsActivity;
import com.fendania.nextepisode.network.work.AlarmJobWorker;
import com.fendania.nextepisode.util.services.NotificationShowService;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Function;

import app.data.model.Episode2;
import app.data.model.ShowFlagsTransaction;
import app.data.model.ShowListRealm;
import app.di.SingletonComponent;
import app.model.Show2;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.realm.Realm;
import localapi.LocalApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** The four workers as the app enqueues them, the episode alarms, the reminders and "mark as watched". */
@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkTest extends LocalServerTest {
    private SingletonComponent component;

    @Before
    public void startApp() {
        component = (SingletonComponent) app.generatedComponent();
    }


    @Test
    public void syncAllWorkerTakesTheServersCopyOfASavedShow() throws Exception {
        save(29575);
        // The name is changed locally so the test can tell whether the server's copy was taken.
        write(realm -> realm.where(Show2.class).equalTo("showId", 29575).findFirst().setName("Old name"));
        Robolectric.buildActivity(MainActivity.class).setup();
        // Building MainActivity alone does not refresh the show. Only the sync-all work brings the
        // server's name.
        assertEquals("Old name", show(29575).getName());
        runPeriodic("worker_syncshows_all_auto");
        assertEquals("The Quiet Frontier", show(29575).getName());
    }

    @Test
    public void syncWorkerBringsFollowedShowsAndWatchedEpisodesAndKeepsListedShowsFlags() throws Exception {
        logIn().putBoolean("pref_tvmaze_enable_sync", true).commit();
        // Show 13 is listed with its last flag false. After the sync, that reads back as
        // notifications disabled, showing that the sync keeps existing flags.
        write(new ShowFlagsTransaction(13, false, true, false));
        Robolectric.buildActivity(MainActivity.class).setup();
        runPeriodic("worker_syncshows_auto");
        // The followed show 28276 joins the already listed 13.
        assertEquals("[13, 28276]", read(realm -> ShowListRealm.loadShowIds(realm).toString()));
        assertFalse(read(realm -> realm.where(ShowListRealm.class).equalTo("showId", "13").findFirst().isNotificationsEnabled()));
        // The server's watched list for 28276 marks episodes 101 and 102 but not 103.
        assertTrue(Episode2.isEpisodeWatched(28276101) && Episode2.isEpisodeWatched(28276102));
        assertFalse(Episode2.isEpisodeWatched(28276103));
    }

    @Test
    public void cleanUpWorkerRemovesTheRowsOfAShowTakenOffTheListOnly() throws Exception {
        save(29575);
        save(8898);
        // Only the list row of 8898 goes, leaving its show and episode rows for the cleanup work.
        write(realm -> realm.where(ShowListRealm.class).equalTo("showId", "8898").findAll().deleteAllFromRealm());
        Robolectric.buildActivity(MainActivity.class).setup();
        runPeriodic("worker_cleanup_db");
        // The three counts are show, episode and watched-state rows. 8898 loses all of them, while
        // the still-listed 29575 keeps 1, 16 and 16.
        assertEquals("0 0 0", rowCounts(8898));
        assertEquals("1 16 16", rowCounts(29575));
    }

    @Test
    public void addingAShowSetsItsAlarmsAnHourBeforeAndAfterTomorrowsEpisode() throws Exception {
        addShow(29575);
        String airstamp = show(29575).getNextEpisode().getAirstamp();
        // The local server dates the show's next episode to tomorrow, so the alarms fall in the
        // future.
        assertTrue(airstamp, airstamp.startsWith(LocalDate.now().plusDays(1).toString()));
        long airsAt = OffsetDateTime.parse(airstamp).toInstant().toEpochMilli();
        // The reminder before the episode fires 3,600,000 ms (one hour) before its airstamp, and
        // the one after fires an hour later. The after alarm wakes the device and starts a
        // foreground service.
        assertEquals(airsAt - 3_600_000L, alarm(29575, false).getTriggerAtMs());
        ScheduledAlarm after = alarm(29575, true);
        assertEquals(airsAt + 3_600_000L, after.getTriggerAtMs());
        assertTrue(after.getType() == AlarmManager.RTC_WAKEUP && shadowOf(after.operation).isForegroundService());
    }

    @Test
    public void remindersPostOnTheirChannelsAndMarkAsWatchedMarksTheEpisodeAndRemovesIt() throws Exception {
        // Logging in makes "mark as watched" also send the episode to TVmaze.
        logIn().commit();
        addShow(29575);
        int episodeId = show(29575).getNextEpisode().getId();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        fire(alarm(29575, false));
        // The before-reminder is posted under the episode id, and the after-reminder under that id
        // + 1.
        assertEquals("tv_show_notifications_before", shadowOf(notifications).getNotification(episodeId).getChannelId());
        fire(alarm(29575, true));
        Notification after = shadowOf(notifications).getNotification(episodeId + 1);
        assertEquals("tv_show_notifications_after", after.getChannelId());
        Intent details = shadowOf(after.contentIntent).getSavedIntent();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("29575 " + episodeId, details.getStringExtra("show_id") + " " + details.getIntExtra("episode_id", 0));

        // Action 0 of the after-reminder is "mark as watched". Idling runs its effects before the
        // notification and local state are checked.
        after.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(notifications).getNotification(episodeId + 1));
        assertTrue(Episode2.isEpisodeWatched(episodeId));
        List<String> onTvMaze = new ArrayList<>();
        // The server update runs asynchronously, so the test polls up to 100 times, 50 ms apart
        // (about 5 s), until the episode id appears.
        for (int i = 0; i < 100 && !onTvMaze.contains(String.valueOf(episodeId)); i++, Thread.sleep(50)) {
            onTvMaze.clear();
            component.getTvMazeService().getUserEpisodes("29575").blockingGet().forEach(id -> onTvMaze.add(id.getEpisodeId()));
        }
        assertTrue(onTvMaze.toString(), onTvMaze.contains(String.valueOf(episodeId)));
    }

    @Test
    public void noRemindersForAShowWithNotificationsOffOrAnEpisodeWithinTheHour() throws Exception {
        save(29575);
        save(8898);
        save(13);
        write(new ShowFlagsTransaction(8898, false, true, false));
        // The airstamp is 30 minutes from now in UTC, at second precision. An episode that close
        // gets no alarm.
        String soon = OffsetDateTime.now(ZoneOffset.UTC).plusMinutes(30).withNano(0).toString();
        write(realm -> realm.where(Show2.class).equalTo("showId", 13).findFirst().getNextEpisode().setAirstamp(soon));
        OneTimeWorkRequest request = OneTimeWorkRequest.from(AlarmJobWorker.class);
        WorkManager.getInstance(app).enqueue(request).getResult().get();
        // A one-time work counts as finished only when it leaves ENQUEUED and RUNNING, and this
        // run must have succeeded.
        assertEquals(WorkInfo.State.SUCCEEDED, await(() -> WorkManager.getInstance(app).getWorkInfoById(request.getId()).get()));
        List<Integer> alarmed = new ArrayList<>();
        for (ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            alarmed.add(shadowOf(alarm.operation).getSavedIntent().getIntExtra("NOTIFICATION_BUNDLE_SHOWID", 0));
        }
        // Only 29575 gets its two alarms. 8898 has notifications off and 13 airs within the hour.
        assertEquals("[29575, 29575]", alarmed.toString());

        // Even when started directly with an after-type intent, the service posts nothing for a
        // show whose notifications are off.
        Robolectric.buildService(NotificationShowService.class, new Intent(app, NotificationShowService.class)
                .putExtra("NOTIFICATION_TYPE", true).putExtra("NOTIFICATION_BUNDLE_SHOWID", 8898)
                .putExtra("NOTIFICATION_TITLE", "Did you watch Midnight Bakery?")).create().startCommand(0, 1);
        int episodeId = show(8898).getNextEpisode().getId();
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(episodeId + 1));
    }

    @Test
    public void removingAShowCancelsItsAlarms() throws Exception {
        addShow(29575);
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, new Intent(app, DetailsActivity.class)
                .putExtra("show_id", "29575").putExtra("season_color", 1)).setup().get();
        View fab = details.findViewById(R.id.show_fab);
        // The FAB gets its listener only once the details have loaded, so the test idles and polls
        // for up to about 5 s.
        for (int i = 0; i < 100 && !fab.hasOnClickListeners(); i++, Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Removing the show empties the list and cancels both of its alarms.
        fab.performClick();
        assertEquals(0L, (long) read(realm -> realm.where(ShowListRealm.class).count()));
        assertEquals(0, shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().size());
    }

    /** Stores a show as its details screen does and lists it. */
    private void save(int showId) {
        // blockingLast waits for the final emission, so the show is fully stored before it is
        // listed.
        component.getDataRepository().fetchShow(showId).blockingLast();
        // The last flag true leaves notifications on, so alarms can be set for this show.
        write(new ShowFlagsTransaction(showId, false, true, true));
    }

    /** Adding a show: lists it and runs the alarm and full-sync workers it enqueues. */
    private void addShow(int showId) throws Exception {
        // Each unique work this enqueues must reach SUCCEEDED before the test goes on.
        component.getPreferencesStore().rescheduleWorkers(showId, new CompositeDisposable(), app);
        for (String name : new String[] {"worker_alarm_manual", "worker_syncshows_all_manual"}) {
            assertEquals(WorkInfo.State.SUCCEEDED, await(() -> WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get().get(0)));
        }
    }

    /** Runs a periodic work MainActivity enqueued, as WorkManager does when its period and constraints are met. */
    private void runPeriodic(String name) throws Exception {
        WorkInfo info = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get().get(0);
        // Meeting constraints and the period delay makes the driver run the periodic work now.
        // Afterwards it returns to ENQUEUED, which await reports as done.
        WorkManagerTestInitHelper.getTestDriver(app).setAllConstraintsMet(info.getId());
        WorkManagerTestInitHelper.getTestDriver(app).setPeriodDelayMet(info.getId());
        assertEquals(WorkInfo.State.ENQUEUED, await(() -> WorkManager.getInstance(app).getWorkInfoById(info.getId()).get()));
    }

    /** Waits while the work runs (a one-time work also while it waits); a periodic one is ENQUEUED again after. */
    private WorkInfo.State await(Callable<WorkInfo> info) throws Exception {
        WorkInfo now = info.call();
        // At most 400 polls of 50 ms (20 s). A RUNNING work is always awaited. An ENQUEUED work is
        // awaited only while it has no periodicity info, that is, a one-time work not yet started.
        for (int i = 0; i < 400 && (now.getState() == WorkInfo.State.RUNNING
                || now.getState() == WorkInfo.State.ENQUEUED && now.getPeriodicityInfo() == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            now = info.call();
        }
        // One more idle lets the main-thread effects of the finished work land before the caller
        // checks them.
        shadowOf(Looper.getMainLooper()).idle();
        return now.getState();
    }

    private ScheduledAlarm alarm(int showId, boolean after) {
        for (ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            // The default !after makes an intent without NOTIFICATION_TYPE never match, whichever
            // reminder is searched for.
            if (intent.getIntExtra("NOTIFICATION_BUNDLE_SHOWID", 0) == showId && intent.getBooleanExtra("NOTIFICATION_TYPE", !after) == after) {
                return alarm;
            }
        }
        throw new AssertionError("no alarm for show " + showId);
    }

    /** The alarm going off: it starts the service with its intent. */
    private void fire(ScheduledAlarm alarm) {
        // A fired alarm is played back by creating the service and starting it with the alarm's
        // saved intent.
        Robolectric.buildService(NotificationShowService.class, shadowOf(alarm.operation).getSavedIntent()).create().startCommand(0, 1);
    }

    private android.content.SharedPreferences.Editor logIn() {
        return component.getPreferences().edit().putString("pref_tvmaze_username", "demo").putString("pref_tvmaze_token", "local-demo-key");
    }

    /** Stored show rows, episode rows and watched-state rows of one show. */
    private String rowCounts(int showId) {
        // Two Episode2 classes are counted. The app.model one is keyed by an int show id, and the
        // watched-state one by the id as a string.
        return read(realm -> realm.where(Show2.class).equalTo("showId", showId).count() + " "
                + realm.where(app.model.Episode2.class).equalTo("showId", showId).count() + " "
                + realm.where(Episode2.class).equalTo("showId", String.valueOf(showId)).count());
    }

    private Show2 show(int showId) {
        // copyFromRealm detaches the show, so it stays readable after read() closes the Realm.
        return read(realm -> realm.copyFromRealm(realm.where(Show2.class).equalTo("showId", showId).findFirst()));
    }

    private void write(Realm.Transaction transaction) {
        // Closing the instance after each transaction leaves no Realm open between steps or across
        // tests.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(transaction);
        }
    }

    private <T> T read(Function<Realm, T> query) {
        try (Realm realm = Realm.getDefaultInstance()) {
            return query.apply(realm);
        }
    }
}
