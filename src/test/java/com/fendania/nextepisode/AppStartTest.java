/*
 * Launches the app as a user would, under Robolectric with native graphics on a fixed 411×891 dp
 * xxhdpi screen, and checks the first screen. The local server's URL is set as a system property
 * before the application or any activity uses it. WorkManager is replaced by a test instance that
 * keeps the app's worker factory but runs work synchronously, since MainActivity enqueues work
 * when it starts. The screen is then saved as a PNG.
 */
package com.fendania.nextepisode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.fendania.nextepisode.base.EpisodeGuide;
import com.fendania.nextepisode.base.MainActivity;
import com.fendania.nextepisode.feature.userlist.ShowListFragment;


import localapi.LocalApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start: the local API server, EpisodeGuide, MainActivity and its first screen. Also the README's start
 * command: it writes a PNG of the screen to target/start-screen.png and prints the path.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AppStartTest {

    @Test
    public void startsOnTheShowListWithItsEmptyView() throws Exception {
        System.setProperty("nextepisode.api.url", LocalApiServer.start(0));
        EpisodeGuide app = (EpisodeGuide) RuntimeEnvironment.getApplication();
        WorkManagerTestInitHelper.initializeTestWorkManager(app, new Configuration.Builder()
                .setWorkerFactory(app.getWorkManagerConfiguration().getWorkerFactory())
                .setExecutor(new SynchronousExecutor()).build());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper runs the posted navigation and list work, so the checks see the
        // settled first screen.
        shadowOf(Looper.getMainLooper()).idle();

        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The primary navigation fragment of the host's child manager is the current destination.
        Fragment screen = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(String.valueOf(screen), screen instanceof ShowListFragment);
        // No show is saved in a fresh install, so the list shows its empty view.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.showslist_empty_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_navigation).getVisibility());

        // The screenshot is taken only after every assertion has passed, so it shows the checked
        // state.
        LocalServerTest.screenshot(activity, "start-screen.png");
        LocalApiServer.stop();
    }
}
