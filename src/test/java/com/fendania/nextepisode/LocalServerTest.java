/*
 * Prepares every screen test that extends it. Before each test it starts the local API server and
 * points the app at it through a system property, routes WorkManager through the app's own worker
 * factory on a synchronous executor, and marks the active network as online. After each test it
 * stops the server. Subclasses drive activities and poll with waitFor, which pumps the main looper
 * while the app's background work runs on other threads.
 */
package com.fendania.nextepisode;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.fendania.nextepisode.base.EpisodeGuide;
import com.fendania.nextepisode.feature.detail.DetailsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import localapi.LocalApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Base of the screen tests: the local API server as TVMaze, an online network, WorkManager on the app's factory. */
@RunWith(RobolectricTestRunner.class)
public abstract class LocalServerTest {
    protected EpisodeGuide app;

    @Before
    public void startServer() {
        // The string returned by LocalApiServer.start becomes the nextepisode.api.url property,
        // and it is set first so that anything reading it later in the test sees this server.
        System.setProperty("nextepisode.api.url", LocalApiServer.start(0));
        app = (EpisodeGuide) RuntimeEnvironment.getApplication();
        // Reusing the app's worker factory lets WorkManager build the app's own workers, and
        // SynchronousExecutor runs enqueued work on the enqueuing thread instead of a pool.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, new Configuration.Builder()
                .setWorkerFactory(app.getWorkManagerConfiguration().getWorkerFactory())
                .setExecutor(new SynchronousExecutor()).build());
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // Giving the active network the INTERNET capability makes the connectivity manager report
        // it as online to the app's checks.
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
    }

    @After
    public void stopServer() {
        LocalApiServer.stop();
    }

    protected void login(String key) {
        // commit() writes synchronously, so the key is in place before the next screen reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_tvmaze_username", "demo")
                .putString("pref_tvmaze_token", key).commit();
    }

    /** Runs the main looper until done holds (the app's Rx work runs on other threads), at most 10 s. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 500 passes of 20 ms give the 10 s cap. The loop ends quietly on timeout, so callers must
        // assert the state themselves afterwards.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle runs whatever a background result posted to the main thread after the
        // condition turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves the whole window as target/{name} and prints its path. */
    public static void screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, since Bitmap.createBitmap throws on a width or
        // height of 0. The callers run under GraphicsMode NATIVE, so the drawing holds real
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream fails if target does
        // not exist.
        File png = new File("target/" + name).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The details screen opened as the lists open it, once its seasons and cast are drawn. */
    protected DetailsActivity openDetails(String showId) throws InterruptedException {
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class,
                DetailsActivity.newIntent(app, showId, 1, false)).setup().get();
        // Two conditions are awaited: a first attached child in the season list and an adapter on
        // the cast list.
        waitFor(() -> row(details, 0) != null && list(details, R.id.cast_recycler_view).getAdapter() != null);
        return details;
    }

    protected static RecyclerView list(DetailsActivity details, int id) {
        return details.findViewById(id);
    }

    /** Row i of the season list: 0 is the newest season's header, its episodes follow. */
    protected static View row(DetailsActivity details, int i) {
        // getChildAt counts attached child views, not adapter positions, and returns null while
        // nothing is laid out at that index.
        return list(details, R.id.season_recycler).getChildAt(i);
    }
}
