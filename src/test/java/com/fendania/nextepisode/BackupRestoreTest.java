package com.fendania.nextepisode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Looper;
import android.text.format.Formatter;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import app.data.model.ShowListRealm;
import app.settings.SettingsFragment;

import com.fendania.nextepisode.base.EpisodeGuide;
import com.fendania.nextepisode.base.MainActivity;
import com.fendania.nextepisode.feature.backup.ShowBackupActivity;
import com.fendania.nextepisode.feature.premium.PremiumActivity;
import com.fendania.nextepisode.feature.settings.SettingsActivity;
import com.fendania.nextepisode.util.services.DataBaseBackup;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import io.realm.Realm;

import java.io.File;
import java.security.Permission;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

/** Backup and restore of the database to the Drive stand-in: by hand from the backup screen, and daily for premium. */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {

    private static EpisodeGuide startApp() {
        EpisodeGuide app = (EpisodeGuide) RuntimeEnvironment.getApplication();
        WorkManagerTestInitHelper.initializeTestWorkManager(app, new Configuration.Builder()
                .setWorkerFactory(app.getWorkManagerConfiguration().getWorkerFactory())
                .setExecutor(new SynchronousExecutor()).build());
        return app;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static SettingsFragment openSettings() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        return (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Settings' "backup and restore" opens the screen, which signs in through the stand-in's sign-in screen. */
    private static ActivityController<ShowBackupActivity> openBackupScreen() {
        SettingsFragment settings = openSettings();
        settings.onPreferenceTreeClick(settings.findPreference("pref_backup_restore"));
        ActivityController<ShowBackupActivity> screen = Robolectric.buildActivity(ShowBackupActivity.class,
                shadowOf(settings.requireActivity()).getNextStartedActivity()).setup();
        signIn(shadowOf(screen.get()));
        return screen;
    }

    private static void signIn(ShadowActivity asker) {
        ShadowActivity.IntentForResult request = asker.getNextStartedActivityForResult();
        assertEquals(0, request.requestCode);
        Activity hub = Robolectric.buildActivity(SignInHubActivity.class, request.intent).create().get();
        asker.receiveResult(request.intent, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        idle();
    }

    private static RecyclerView backupList(Activity screen) {
        idle();
        return screen.findViewById(R.id.activity_backup_drive_listview_restore);
    }

    private static String sizeAt(RecyclerView list, int row) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.item_history_type)).getText().toString();
    }

    private static String databaseSize(Context context, Realm realm) {
        return Formatter.formatFileSize(context, new File(realm.getPath()).length());
    }

    private static void saveShows(String... ids) {
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(r -> {
                r.where(ShowListRealm.class).findAll().deleteAllFromRealm();
                for (String id : ids) {
                    r.insertOrUpdate(new ShowListRealm(id, false, true, true));
                }
            });
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void backsUpAndRestoresAChosenBackupFromTheScreen() throws Exception {
        startApp();
        saveShows("1", "2");
        ActivityController<ShowBackupActivity> controller = openBackupScreen();
        ShowBackupActivity screen = controller.get();
        assertEquals("Automatic backups are turned off",
                ((TextView) screen.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        assertEquals(0, backupList(screen).getAdapter().getItemCount());

        screen.findViewById(R.id.activity_backup_drive_button_backup).performClick();
        assertEquals(1, backupList(screen).getAdapter().getItemCount());
        assertEquals(screen.getString(R.string.activity_backup_drive_success), ShadowToast.getTextOfLatestToast());
        String twoShows = databaseSize(screen, screen.getRealm());

        saveShows("1");
        Thread.sleep(5);
        screen.findViewById(R.id.activity_backup_drive_button_backup).performClick();
        RecyclerView list = backupList(screen);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(databaseSize(screen, screen.getRealm()), sizeAt(list, 0));
        assertEquals(twoShows, sizeAt(list, 1));
        LocalServerTest.screenshot(screen, "backup-screen.png"); // the screenshot of the screen with its list

        // The restore ends the process with exitProcess(0); this guard turns that exit into an exception here.
        int[] exitStatus = {-1};
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_restore).performClick();
            idle();
        } finally {
            System.setSecurityManager(previous);
        }
        assertEquals(0, exitStatus[0]);
        ShadowAlarmManager.ScheduledAlarm restart = shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(MainActivity.class.getName(), shadowOf(restart.operation).getSavedIntent().getComponent().getClassName());

        // As after the restart: with no instance open, the next open reads the restored file.
        controller.pause().stop().destroy();
        try (Realm realm = Realm.getDefaultInstance()) {
            Integer[] ids = ShowListRealm.loadShowIdsArray(realm);
            Arrays.sort(ids);
            assertArrayEquals(new Integer[]{1, 2}, ids);
        }
    }

    @Test
    public void theScreenSignsInOnceAndClosesWhenSignInFails() {
        startApp();
        ActivityController<ShowBackupActivity> controller = openBackupScreen();
        controller.pause().stop().start().resume();
        // The latest start is still settings' opening of the screen: coming back started no second sign-in.
        assertEquals(ShowBackupActivity.class.getName(),
                shadowOf(controller.get()).peekNextStartedActivityForResult().intent.getComponent().getClassName());

        ShowBackupActivity cancelled = Robolectric.buildActivity(ShowBackupActivity.class).setup().get();
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void paidDailyBackupIsScheduledAndWritesABackup() {
        EpisodeGuide app = startApp();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("prem_premium_purchased", true).commit();
        saveShows("7");
        SettingsFragment settings = openSettings();
        SwitchPreferenceCompat automatic = settings.findPreference("pref_enable_automatic_backups");
        automatic.performClick();
        assertTrue(automatic.isChecked());
        signIn(shadowOf(settings.requireActivity()));
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job = scheduler.getPendingJob(435547);
        assertEquals(DataBaseBackup.class.getName(), job.getService().getClassName());
        assertTrue(job.isPeriodic());

        DataBaseBackup service = Robolectric.setupService(DataBaseBackup.class);
        assertTrue(service.onStartJob(null));
        idle();
        assertTrue(shadowOf(service).getIsJobFinished());
        RecyclerView list = backupList(openBackupScreen().get());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(databaseSize(app, service.realm), sizeAt(list, 0));

        automatic.performClick();
        assertNull(scheduler.getPendingJob(435547));
    }

    @Test
    public void unpaidSwitchStaysOffAndTheJobWithoutSignInDoesNothing() {
        EpisodeGuide app = startApp();
        SettingsFragment settings = openSettings();
        SwitchPreferenceCompat automatic = settings.findPreference("pref_enable_automatic_backups");
        automatic.performClick();
        assertFalse(automatic.isChecked());
        assertEquals(PremiumActivity.class.getName(),
                shadowOf(settings.requireActivity()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().isEmpty());

        assertFalse(Robolectric.setupService(DataBaseBackup.class).onStartJob(null));
    }
}
