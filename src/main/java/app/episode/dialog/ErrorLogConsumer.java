package app.episode.dialog;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Keeps no state, so one shared INSTANCE serves every subscription. Errors are passed on, never
 * rethrown.
 */
public final class ErrorLogConsumer<T> implements Consumer<Throwable> {
    public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer<>();

    @Override public void accept(Throwable it) {
        k0.d.a.b.e.t.d.q0(k0.d.c.v.a.a).b(it);
    }
}
