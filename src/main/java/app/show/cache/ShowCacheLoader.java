/*
 * Loads one Show2 by id and chooses between the local Realm row and a fetch from ShowRepository. A
 * forced refresh, or a missing or invalid row, always fetches. Otherwise a detached copy is
 * emitted when offline, and when online the show is refetched only if lastUpdated is not after one
 * day before startTime. startTime is captured once in the constructor, so every freshness check
 * measures against the loader's creation time rather than the current clock.
 */
package app.show.cache;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.realm.RealmQuery;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import app.model.Show2;
import io.realm.Realm;
import io.realm.RealmObject;
import io.reactivex.rxjava3.core.Observable;
import kotlin.io.CloseableKt;

public final class ShowCacheLoader {
    public final ConnectivityManager connectivityManager;
    public final LocalDateTime startTime;
    public final ShowRepository showSource;

    public ShowCacheLoader(ShowRepository showRepository, Context context) {
        this.showSource = showRepository;
        this.startTime = LocalDateTime.now();
        // ContextCompat.getSystemService can return null; the connectivity check later treats a
        // null manager as no connection.
        this.connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager.class);
    }

    /**
     * Lenient parse: any RuntimeException, such as one from a null or malformed string, is
     * recorded to Crashlytics and replaced by startTime, so callers always get a value.
     */
    public final LocalDateTime parseDateTime(String str) {
        LocalDateTime localDateTime;
        try {
            localDateTime = LocalDateTime.parse(str, DateTimeFormatter.ISO_LOCAL_DATE_TIME);
        } catch (RuntimeException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            localDateTime = this.startTime;
        }
        return localDateTime;
    }

    /**
     * Fetches when forced, when the show is not cached, or when RealmObject.isValid rejects the
     * cached row.
     */
    public final Observable<Show2> loadShow(int showId, boolean forceRefresh) {
        // Every return path below hands this instance to closeFinally, so the reference opened
        // here is released whichever branch is taken.
        Realm realm = Realm.getDefaultInstance();
        try {
            if (forceRefresh) {
                Observable<Show2> fetched = this.showSource.fetchShow(showId);
                // The realm goes to closeFinally before every return, with null on success and the
                // throwable on failure.
                CloseableKt.closeFinally(realm, null);
                return fetched;
            }
            RealmQuery<Show2> query = realm.where(Show2.class);
            query.equalTo("showId", Integer.valueOf(showId));
            Show2 storedShow = query.findFirst();
            if (storedShow == null || !RealmObject.isValid(storedShow)) {
                Observable<Show2> fetched = this.showSource.fetchShow(showId);
                CloseableKt.closeFinally(realm, null);
                return fetched;
            }
            // Detached copy of the cached show without a depth limit
            Show2 cachedShow = realm.copyFromRealm(storedShow, Integer.MAX_VALUE);
            // The copy is made before the realm closes, so the Observables built from it hold data
            // that stays readable after closeFinally.
            ConnectivityManager manager = this.connectivityManager;
            boolean connected = false;
            if (manager != null) {
                Network activeNetwork = manager.getActiveNetwork();
                if (activeNetwork != null) {
                    NetworkCapabilities networkCapabilities = manager.getNetworkCapabilities(activeNetwork);
                    if (networkCapabilities != null) {
                        connected = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                    }
                }
            }
            // Offline, the cached copy is returned even when it is stale.
            if (!connected) {
                Observable<Show2> cached = Observable.just(cachedShow);
                CloseableKt.closeFinally(realm, null);
                return cached;
            }
            // An unparseable date becomes startTime, which is after startTime minus one day, so it
            // is served from cache.
            if (parseDateTime(cachedShow.getLastUpdated()).isAfter(this.startTime.minusDays(1))) {
                Observable<Show2> cached = Observable.just(cachedShow);
                CloseableKt.closeFinally(realm, null);
                return cached;
            }
            // Example: a lastUpdated two days before startTime is not after the one-day cutoff, so
            // the show is fetched again.
            Observable<Show2> fetched = this.showSource.fetchShow(showId);
            CloseableKt.closeFinally(realm, null);
            return fetched;
        } catch (Throwable th) {
            CloseableKt.closeFinally(realm, th);
            throw th;
        }
    }
}
