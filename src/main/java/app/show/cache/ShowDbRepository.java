/*
 * Reads every stored Show2 whose showId appears in the saved show-id array, detaches the results
 * from Realm, and emits them one by one through CachedShowFilter, which chooses between the cached
 * copy and a network fetch. The query runs inside a performance trace named "ShowDBGetShows".
 * CachedShowFilter reads connectivityManager, startTime and showSource through its owner
 * reference, so its five-day cutoff counts from this repository's creation time.
 */
package app.show.cache;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.core.content.ContextCompat;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import io.realm.RealmQuery;

import java.time.LocalDateTime;
import java.util.List;

import app.data.model.ShowListRealm;
import app.model.Show2;
import io.realm.Realm;
import io.reactivex.rxjava3.core.Observable;
import kotlin.io.CloseableKt;

public final class ShowDbRepository {
    public final ConnectivityManager connectivityManager;
    public final LocalDateTime startTime;
    public final ShowRepository showSource;

    public ShowDbRepository(ShowRepository showRepository, Context context) {
        this.showSource = showRepository;
        this.startTime = LocalDateTime.now();
        this.connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager.class);
    }

    public final Observable<Show2> getShows(boolean forceRefresh) {
        Trace trace;
        Observable<Show2> apply;
        // The trace is stopped once on both the success and failure paths.
        trace = FirebasePerformance.startTrace("ShowDBGetShows");
        Realm realm = Realm.getDefaultInstance();
        List shows;
        try {
            RealmQuery<Show2> where = realm.where(Show2.class);
            where.in("showId", ShowListRealm.loadShowIdsArray(realm));
            List showIds = where.findAll();
            // The list is taken from realm.copyFromRealm before the realm is handed to closeFinally.
            shows = realm.copyFromRealm(showIds);
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(realm, th);
                trace.stop();
            }
        }
        // The realm is already closed when flatMap runs, so CachedShowFilter only ever sees the
        // detached copies.
        CloseableKt.closeFinally(realm, null);
        trace.stop();
        // flatMap merges the inner Observables, so the emission order can differ from the stored
        // order when fetches finish at different times.
        apply = Observable.fromIterable(shows).flatMap(new CachedShowFilter<>(this, forceRefresh));
        return apply;
    }
}
