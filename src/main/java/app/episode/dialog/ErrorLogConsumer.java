/*
 * Records each Throwable it receives as a non-fatal exception in Firebase Crashlytics. It keeps no
 * state, so the one shared INSTANCE can serve as the error handler of any subscription.
 */
package app.episode.dialog;

import com.google.firebase.crashlytics.ktx.FirebaseCrashlyticsKt;
import com.google.firebase.ktx.Firebase;

import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorLogConsumer<T> implements Consumer<Throwable> {
    public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer<>();

    @Override public void accept(Throwable it) {
        FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).recordException(it);
    }
}
