/*
 * Holds three RxJava schedulers, for I/O, computation and the main thread, as one immutable value.
 * Equality, hashing and the string form all cover every one of the three fields.
 */
package app.util;

import io.reactivex.rxjava3.core.Scheduler;

import kotlin.jvm.internal.Intrinsics;

public final class AppRxSchedulers {

    public final Scheduler io;
    public final Scheduler computation;
    public final Scheduler main;

    public AppRxSchedulers(Scheduler io, Scheduler computation, Scheduler main) {
        this.io = io;
        this.computation = computation;
        this.main = main;
    }

    @Override
    public boolean equals(Object o) {
        // The same instance is equal at once. Otherwise only another AppRxSchedulers whose three
        // schedulers are pairwise equal counts as equal, with a null field matching only a null
        // field.
        if (this != o) {
            if (o instanceof AppRxSchedulers) {
                AppRxSchedulers other = (AppRxSchedulers) o;
                if (Intrinsics.areEqual(this.io, other.io) && Intrinsics.areEqual(this.computation, other.computation) && Intrinsics.areEqual(this.main, other.main)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Builds the hash as (io * 31 + computation) * 31 + main, with a null field counting as 0,
        // so instances that compare equal also hash equal.
        int result = (this.io != null ? this.io.hashCode() : 0) * 31;
        result = (result + (this.computation != null ? this.computation.hashCode() : 0)) * 31;
        return result + (this.main != null ? this.main.hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("AppRxSchedulers(io=").append(this.io).append(", computation=").append(this.computation)
                .append(", main=").append(this.main).append(")").toString();
    }
}
