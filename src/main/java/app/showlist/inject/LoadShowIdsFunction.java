/*
 * Turns a boolean flag into a list of show ids. True reads the ids from the default Realm inside a
 * performance trace, and false gives an empty list. MissingShowsCheckConsumer uses it as its
 * flatMapIterable mapper, so each returned id becomes a separate emission.
 */
package app.showlist.inject;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.util.ArrayList;

import app.data.model.ShowListRealm;

import io.reactivex.rxjava3.functions.Function;
import io.realm.Realm;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public final class LoadShowIdsFunction<T, R> implements Function {
    /**
     * Holds no state, so one shared instance serves every stream.
     */
    public static final LoadShowIdsFunction INSTANCE = new LoadShowIdsFunction();

    @Override
    public Object apply(Object obj) {
        ArrayList<Integer> showIds;
        Boolean result = (Boolean) obj;
        Intrinsics.checkNotNullExpressionValue(result, "result");
        if (result.booleanValue()) {
            Trace trace = FirebasePerformance.startTrace("ShowListRealmLoadsIdsSlow");
            Realm realm = Realm.getDefaultInstance();
            try {
                Intrinsics.checkNotNullExpressionValue(realm, "realm");
                showIds = ShowListRealm.loadShowIds(realm);
            } catch (Throwable th) {
                try {
                    trace.stop();
                    throw th;
                } finally {
                    CloseableKt.closeFinally(realm, th);
                    trace.stop();
                }
            }
            // On the normal path the Realm is closed and the trace stopped before the ids are
            // returned.
            CloseableKt.closeFinally(realm, null);
            trace.stop();
        } else {
            showIds = new ArrayList<>();
        }
        return showIds;
    }
}
