package app.show.cache;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.core.content.ContextCompat;

import firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import io.realm.RealmQuery;

import java.time.LocalDateTime;
import java.util.List;

import app.data.model.ShowListRealm;
import app.model.Show2;
import app.episode.db.d0;

public final class ShowDbRepository {
    public final ConnectivityManager connectivityManager;
    public final LocalDateTime startTime;
    public final ShowRepository showSource;

    public ShowDbRepository(ShowRepository showRepository, Context context) {
        this.showSource = showRepository;
        this.startTime = LocalDateTime.now();
        this.connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager.class);
    }

    public final n0.a.a.b.e<Show2> getShows(boolean forceRefresh) {
        Trace trace;
        n0.a.a.b.e<Show2> apply;
        // The trace is stopped on both the success and failure paths.
        trace = FirebasePerformance.startTrace("ShowDBGetShows");
        d0 realm = d0.B();
        List shows;
        try {
            realm.a();
            RealmQuery<Show2> where = new RealmQuery<>(realm, Show2.class);
            // Only shows whose ids come from ShowListRealm.loadShowIdsArray are queried.
            n0.a.a.g.a.L(where, "id", ShowListRealm.loadShowIdsArray(realm));
            List showIds = where.c();
            // The list is taken from realm.q before the realm is handed to n0.a.a.g.a.n.
            shows = realm.q(showIds);
        } catch (Throwable th) {
            try {
                trace.stop();
                throw th;
            } finally {
                n0.a.a.g.a.n(realm, th);
                trace.stop();
            }
        }
        n0.a.a.g.a.n(realm, null);
        trace.stop();
        // Every show passes through CachedShowFilter with the same forceRefresh flag.
        apply = k0.d.a.b.e.t.d.Q0(shows).d(new CachedShowFilter<>(this, forceRefresh));
        return apply;
    }
}
