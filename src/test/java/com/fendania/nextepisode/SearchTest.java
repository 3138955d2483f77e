/*
 * Runs the search screen against the local API server. One test saves a matching show in Realm
 * first and submits "harbor", so only the unsaved match must be listed; it then taps that row's
 * add button and checks the screen's result and the new Realm entry. The other test stops the
 * server before searching and expects the list hidden and the count empty.
 */
package com.fendania.nextepisode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.fendania.nextepisode.base.EpisodeGuide;
import com.fendania.nextepisode.feature.search.SearchActivity;

import java.util.function.BooleanSupplier;

import app.data.model.ShowListRealm;
import io.realm.Realm;
import localapi.LocalApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Search: a submitted query lists the local server's matching shows that are not saved; adding one saves it. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends LocalServerTest {
    /**
     * Polls 150 times at 100 ms, a 15 s cap instead of the base class's 10 s. As a static method
     * it hides the inherited one for calls made in this class rather than overriding it.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void findsUnsavedShowsAndAddsOne() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        // Marks show 90005 as already saved before the screen opens, so the search must leave that
        // show out of its results.
        realm.executeTransaction(r -> r.insertOrUpdate(new ShowListRealm("90005", false, true, true)));
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((SearchView) activity.findViewById(R.id.searchBar)).setQuery("harbor", true);
        RecyclerView results = activity.findViewById(R.id.search_recyclerview);
        // The wait returns as soon as any result arrives, and the exact count is asserted next.
        waitFor(() -> results.getAdapter().getItemCount() > 0);
        // "Harbor Lights" and "Harbor Nights Live" match; the second is saved already
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.search_results_count, "1"),
                ((TextView) activity.findViewById(R.id.resultCount)).getText().toString());

        // Measuring and laying out the list at 1080×1920 makes it create its child rows; without
        // this, getChildAt(0) would return null.
        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 1080, 1920);
        results.getChildAt(0).findViewById(R.id.add_show).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the add, the row leaves the list, the screen sets RESULT_OK for its caller and
        // show 28276 is saved in Realm.
        assertEquals(0, results.getAdapter().getItemCount());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertNotNull(realm.where(ShowListRealm.class).equalTo("showId", "28276").findFirst());
        realm.close();
    }

    @Test
    public void aFailedSearchHidesTheList() throws Exception {
        // Stopping the server before the screen opens makes the query fail. The base class's
        // @After then stops it a second time.
        LocalApiServer.stop();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((SearchView) activity.findViewById(R.id.searchBar)).setQuery("harbor", true);
        View results = activity.findViewById(R.id.search_recyclerview);
        // waitFor also returns on timeout, so the assertion below is what fails if the list never
        // hides.
        waitFor(() -> results.getVisibility() == View.GONE);
        assertEquals(View.GONE, results.getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.resultCount)).getText().toString().isEmpty());
    }
}
