/*
 * Records throwables with Crashlytics as an RxJava Consumer. Each accept casts its argument to
 * Throwable and passes it to recordException on the FirebaseCrashlytics instance fetched at that
 * moment. The ten shared instances differ only in their kind number, and kinds 0 through 9 all end
 * in the same recordException call. Any of these instances can therefore be handed to code that
 * expects a Consumer of errors.
 */
package unnamed;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.rxjava3.functions.Consumer;

public final class CrashlyticsLogger<T> implements Consumer<Object> {
    /**
     * Shared instances: kind is final and accept keeps no other state, so one instance can serve
     * any number of subscriptions.
     */
    public static final CrashlyticsLogger reportKind0 = new CrashlyticsLogger<>(0);
    public static final CrashlyticsLogger reportKind1 = new CrashlyticsLogger<>(1);
    public static final CrashlyticsLogger reportKind2 = new CrashlyticsLogger<>(2);
    public static final CrashlyticsLogger reportKind3 = new CrashlyticsLogger<>(3);
    public static final CrashlyticsLogger reportKind4 = new CrashlyticsLogger<>(4);
    public static final CrashlyticsLogger reportKind5 = new CrashlyticsLogger<>(5);
    public static final CrashlyticsLogger reportKind6 = new CrashlyticsLogger<>(6);
    public static final CrashlyticsLogger reportKind7 = new CrashlyticsLogger<>(7);
    public static final CrashlyticsLogger reportKind8 = new CrashlyticsLogger<>(8);
    public static final CrashlyticsLogger reportKind9 = new CrashlyticsLogger<>(9);
    /**
     * Selects the branch in accept; only the values 0 through 9 are handled.
     */
    public final int kind;

    /**
     * The kind is not checked here, so an out-of-range value only shows up when accept runs.
     */
    public CrashlyticsLogger(int i) {
        this.kind = i;
    }

    // each kind records the throwable with Crashlytics
    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                // A non-Throwable argument fails this cast with a ClassCastException before
                // anything is recorded; every branch casts the same way.
                Throwable th = (Throwable) obj;
                // Nothing is cached: the instance is looked up again for every reported throwable.
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                // recordException files the throwable as a non-fatal report, so the app keeps
                // running after this call returns.
                crashlytics.recordException(th);
                return;
            }
            case 1: {
                Throwable th2 = (Throwable) obj;
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.recordException(th2);
                return;
            }
            case 2: {
                Throwable th3 = (Throwable) obj;
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.recordException(th3);
                return;
            }
            case 3: {
                Throwable th4 = (Throwable) obj;
                th4.getMessage();
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.recordException(th4);
                return;
            }
            case 4: {
                Throwable th5 = (Throwable) obj;
                th5.getMessage();
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.recordException(th5);
                return;
            }
            case 5: {
                Throwable th6 = (Throwable) obj;
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.recordException(th6);
                return;
            }
            case 6: {
                Throwable th7 = (Throwable) obj;
                th7.getMessage();
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.recordException(th7);
                return;
            }
            case 7: {
                Throwable th8 = (Throwable) obj;
                th8.getMessage();
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.recordException(th8);
                return;
            }
            case 8: {
                Throwable th9 = (Throwable) obj;
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.recordException(th9);
                return;
            }
            case 9: {
                Throwable th10 = (Throwable) obj;
                th10.getMessage();
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.recordException(th10);
                return;
            }
            default:
                // Any kind outside 0 through 9 ends here with a NullPointerException, even though
                // the constructor accepted it.
                throw null;
        }
    }
}
