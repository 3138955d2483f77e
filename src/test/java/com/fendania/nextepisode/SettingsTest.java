/*
 * Drives the settings screen, whose SettingsFragment sits at android.R.id.content, through the
 * show list's menu, the theme list, a nested screen, the premium gates, the privacy link, the
 * TVMaze connection test and the manual sync. For the connection test and the sync, the username
 * and key are committed to shared preferences before the screen is built. Their results arrive as
 * toasts, which the tests poll for with waitFor after clearing ShadowToast. The outcome of a
 * failed sync is also read from WorkManager under its unique work name.
 */
package com.fendania.nextepisode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.fendania.nextepisode.base.MainActivity;
import com.fendania.nextepisode.feature.premium.PremiumActivity;
import com.fendania.nextepisode.feature.settings.SettingsActivity;

import app.data.model.ShowListRealm;
import app.settings.SettingsFragment;
import io.realm.Realm;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings: opened from the show list, the theme applied at once, nested screens, the premium gates
 * (unpaid, and paid set by this test alone), the TVMaze connection test both ways and the manual sync against the
 * local API server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class SettingsTest extends LocalServerTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // JUnit runs the base class's @Before first, so app is already set when this runs.
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    private static SettingsFragment settings(SettingsActivity activity) {
        return (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void opensFromTheShowListAndAppliesTheDarkTheme() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // clickMenuItem selects the entry, and the intent it starts is recorded instead of
        // launched. That intent then builds the settings screen the way the list would open it.
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), opened.getComponent().getClassName());

        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, opened).setup().get();
        assertEquals(app.getString(R.string.settings_title), activity.getSupportActionBar().getTitle().toString());
        LocalServerTest.screenshot(activity, "settings-screen.png");
        ListPreference theme = settings(activity).findPreference("pref_dark_theme");
        // "1" is the stored theme before anything is chosen, and it maps to MODE_NIGHT_NO below.
        assertEquals("1", theme.getValue());
        // Setting the value changes the process-wide night mode at once: "2" gives MODE_NIGHT_YES,
        // "-1" gives MODE_NIGHT_FOLLOW_SYSTEM and "1" gives MODE_NIGHT_NO. Ending on "1" leaves
        // AppCompatDelegate at MODE_NIGHT_NO afterwards.
        theme.setValue("2");
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        theme.setValue("-1");
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
        theme.setValue("1");
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void aNestedScreenOpensRootedAtItsKey() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Preference tvMaze = settings(activity).findPreference("pref_screen_tvmaze");
        // The click adds a new SettingsFragment tagged with the preference's key and rooted at
        // that sub-screen. So it holds the token field but not the top-level theme list, and the
        // action bar takes the preference's title.
        tvMaze.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SettingsFragment nested = (SettingsFragment) activity.getSupportFragmentManager().findFragmentByTag("pref_screen_tvmaze");
        assertNotNull(nested);
        assertNotNull(nested.findPreference("pref_tvmaze_token"));
        assertNull(nested.findPreference("pref_dark_theme"));
        assertEquals(tvMaze.getTitle().toString(), activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void premiumSwitchesStayOffWhileUnpaid() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsFragment fragment = settings(activity);
        // While unpaid, the premium entry is shown and the start-screen choice is disabled.
        assertNotNull(fragment.findPreference("pref_premium"));
        assertFalse(fragment.findPreference("pref_ui_start_screen").isEnabled());
        for (String key : new String[] {"pref_enable_automatic_backups", "pref_enable_show_image_anim"}) {
            SwitchPreferenceCompat premiumSwitch = fragment.findPreference(key);
            // Each click is refused: the switch stays off, nothing is stored and the premium
            // screen is started instead. getNextStartedActivity removes the intent it returns, so
            // each pass checks its own intent.
            premiumSwitch.performClick();
            assertFalse(key, premiumSwitch.isChecked());
            assertFalse(key, prefs.getBoolean(key, false));
            Intent offered = shadowOf(activity).getNextStartedActivity();
            assertEquals(PremiumActivity.class.getName(), offered.getComponent().getClassName());
        }
        assertFalse(prefs.getBoolean("prem_premium_purchased", false));
    }

    @Test
    public void paidSetByTheTestUnlocksTheStartScreenChoice() {
        // The flag is committed before the activity is built, so it is in place when the screen
        // sets up its preferences.
        prefs.edit().putBoolean("prem_premium_purchased", true).commit();
        SettingsFragment fragment = settings(Robolectric.buildActivity(SettingsActivity.class).setup().get());
        // Once paid, the premium entry is gone and the gated switches work: the animation switch
        // turns on when clicked.
        assertNull(fragment.findPreference("pref_premium"));
        assertTrue(fragment.findPreference("pref_ui_start_screen").isEnabled());
        SwitchPreferenceCompat animation = fragment.findPreference("pref_enable_show_image_anim");
        animation.performClick();
        assertTrue(animation.isChecked());
    }

    @Test
    public void thePrivacyPolicyOpensInABrowser() {
        // A made-up browser component with an https VIEW filter gives the package manager an
        // activity that resolves the privacy link's intent.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings(activity).findPreference("pref_privacy_policy").performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // Only the action and the scheme are checked, not the address.
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https", opened.getData().getScheme());
    }

    private String testConnection(String user, String apiKey) throws InterruptedException {
        prefs.edit().putString("pref_tvmaze_username", user).putString("pref_tvmaze_token", apiKey).commit();
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        // the screen stops and starts again: the test must still report
        controller.pause().stop().start().resume();
        // Clearing toasts from setup means only the connection test's own result is picked up. On
        // timeout this method returns null, and the caller's assertEquals fails.
        ShadowToast.reset();
        settings(controller.get()).findPreference("pref_tvmaze_test_connection").performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theTvMazeConnectionTestSucceedsWithTheRightKey() throws Exception {
        // The local server is expected to accept "local-demo-key" for user "demo" and to reject
        // "wrong-key".
        assertEquals(app.getString(R.string.pref_tvmaze_test_successful), testConnection("demo", "local-demo-key"));
    }

    @Test
    public void theTvMazeConnectionTestFailsWithAWrongKey() throws Exception {
        assertEquals(app.getString(R.string.pref_tvmaze_test_failed), testConnection("demo", "wrong-key"));
    }

    @Test
    public void runSyncBringsTheFollowedShowsIntoTheList() throws Exception {
        runSync("local-demo-key");
        // runSync cleared the toasts after setup, so the first toast seen here comes from this
        // sync.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.sync_shows_updated), ShadowToast.getTextOfLatestToast());
        // the screen opened again does not report the same run twice
        ShadowToast.reset();
        Robolectric.buildActivity(SettingsActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen is built and the main looper idled first, so a toast posted for the old run
        // would already be visible here.
        assertNull(ShadowToast.getTextOfLatestToast());
        Realm realm = Realm.getDefaultInstance();
        // the local server's user follows 28276 and 13
        assertNotNull(realm.where(ShowListRealm.class).equalTo("showId", "28276").findFirst());
        assertNotNull(realm.where(ShowListRealm.class).equalTo("showId", "13").findFirst());
        realm.close();
    }

    @Test
    public void aFailedSyncIsNotReportedAsUpdated() throws Exception {
        runSync("wrong-key");
        // waitFor stops at FAILED. The extra idle lets any main-thread reaction to the failure run
        // before the check that no toast appeared.
        waitFor(() -> syncState() == WorkInfo.State.FAILED);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WorkInfo.State.FAILED, syncState());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** Logged in as the local server's user with this key, taps "run sync" on a fresh settings screen. */
    private void runSync(String apiKey) {
        // Sync is enabled along with the login, and all three values are committed synchronously
        // before the screen is built.
        prefs.edit().putString("pref_tvmaze_username", "demo").putString("pref_tvmaze_token", apiKey)
                .putBoolean("pref_tvmaze_enable_sync", true).commit();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ShadowToast.reset();
        settings(activity).findPreference("pref_tvmaze_run_sync").performClick();
    }

    private WorkInfo.State syncState() {
        try {
            // get() blocks on WorkManager's future for the unique work "worker_syncshows_manual",
            // and only the first entry's state is read.
            List<WorkInfo> runs = WorkManager.getInstance(app).getWorkInfosForUniqueWork("worker_syncshows_manual").get();
            // null before any run is enqueued never equals FAILED, so the caller's waitFor keeps
            // polling.
            return runs.isEmpty() ? null : runs.get(0).getState();
        } catch (Exception e) {
            // Wrapping the exception in AssertionError turns a failed query into a test failure
            // from inside the waitFor lambda.
            throw new AssertionError(e);
        }
    }
}
