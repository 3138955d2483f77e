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
import java.util.HashMap;

import app.model.Show2;
import app.episode.db.d0;
import app.episode.db.p0_2;
import app.episode.db.r0_2;

public final class ShowCacheLoader {
    public final ConnectivityManager connectivityManager;
    public final LocalDateTime startTime;
    public final ShowRepository showSource;

    public ShowCacheLoader(ShowRepository showRepository, Context context) {
        this.showSource = showRepository;
        this.startTime = LocalDateTime.now();
        this.connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager.class);
    }

    /**
     * Text must be ISO local date-time, such as yyyy-MM-ddTHH:mm:ss.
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
     * Fetches when forced, when the show is not cached, or when r0_2.w0 rejects the cached row.
     */
    public final n0.a.a.b.e<Show2> loadShow(int showId, boolean forceRefresh) {
        d0 realm = d0.B();
        try {
            // A forced refresh skips the database read entirely.
            if (forceRefresh) {
                n0.a.a.b.e<Show2> fetchShow = this.showSource.fetchShow(showId);
                // The realm goes to n0.a.a.g.a.n before every return, with null on success and the
                // throwable on failure.
                n0.a.a.g.a.n(realm, null);
                return fetchShow;
            }
            realm.a();
            RealmQuery<Show2> where = new RealmQuery<>(realm, Show2.class);
            where.b.a();
            where.b("id", Integer.valueOf(showId));
            Show2 show2 = (Show2) where.d();
            if (show2 == null || !r0_2.w0(show2)) {
                n0.a.a.b.e<Show2> fetchShow2 = this.showSource.fetchShow(showId);
                n0.a.a.g.a.n(realm, null);
                return fetchShow2;
            }
            // Detached copy of the cached show without a depth limit
            realm.o(Integer.MAX_VALUE);
            realm.p(show2);
            HashMap<p0_2, n0.b.p1.x.a<p0_2>> cache = new HashMap<>();
            realm.a();
            Show2 show23 = realm.g.j.d(show2, Integer.MAX_VALUE, cache);
            ConnectivityManager connectivityManager2 = this.connectivityManager;
            boolean connected = false;
            // A missing manager, network or capability set all count as offline.
            if (connectivityManager2 != null) {
                Network activeNetwork = connectivityManager2.getActiveNetwork();
                if (activeNetwork != null) {
                    NetworkCapabilities networkCapabilities = connectivityManager2.getNetworkCapabilities(activeNetwork);
                    if (networkCapabilities != null) {
                        // 12: NetworkCapabilities.NET_CAPABILITY_INTERNET
                        connected = networkCapabilities.hasCapability(12);
                    }
                }
            }
            // Offline always serves the cached copy, however old it is.
            if (!connected) {
                n0.a.a.b.e<Show2> h = n0.a.a.b.e.h(show23);
                n0.a.a.g.a.n(realm, null);
                return h;
            }
            // An unparseable date becomes startTime, which is before startTime plus one day, so it
            // is served from cache.
            if (parseDateTime(show23.getLastUpdated()).isBefore(this.startTime.plusDays(1))) {
                n0.a.a.b.e<Show2> h2 = n0.a.a.b.e.h(show23);
                n0.a.a.g.a.n(realm, null);
                return h2;
            }
            n0.a.a.b.e<Show2> fetchShow3 = this.showSource.fetchShow(showId);
            n0.a.a.g.a.n(realm, null);
            return fetchShow3;
        } catch (Throwable th) {
            n0.a.a.g.a.n(realm, th);
            throw th;
        }
    }
}
