package app.showlist.inject;

import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;

import app.data.model.ShowListRealm;

import app.episode.db.d0;

import p0.q.b.g;

public final class LoadShowIdsFunction<T, R> implements n0.a.a.e.d {
    public static final LoadShowIdsFunction INSTANCE = new LoadShowIdsFunction();

    @Override
    public Object a(Object obj) {
        ArrayList<Integer> showIds;
        Boolean result = (Boolean) obj;
        g.b(result, "result");
        // A true flag loads the stored ids; false yields an empty list without opening Realm. On
        // the load path the realm is closed and the trace stopped on both success and failure.
        if (result.booleanValue()) {
            Trace trace = k0.d.c.w.a.b("ShowListRealmLoadsIdsSlow");
            d0 realm = d0.B();
            try {
                g.b(realm, "realm");
                showIds = ShowListRealm.loadShowIds(realm);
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
        } else {
            showIds = new ArrayList<>();
        }
        return showIds;
    }
}
