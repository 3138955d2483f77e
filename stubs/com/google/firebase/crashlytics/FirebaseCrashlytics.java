// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (Firebase is not in the build): reports go to logcat.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        if (throwable == null) {
            Log.w(TAG, "A null value was passed to recordException. Ignoring.");
            return;
        }
        Log.w(TAG, "non-fatal exception recorded", throwable);
    }

    /**
     * Real Crashlytics keeps these for the next report; this stub only logs.
     */
    public void log(String message) {
        Log.i(TAG, message);
    }
}
