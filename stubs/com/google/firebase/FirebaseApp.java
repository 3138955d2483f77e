// Stand-in for com.google.firebase.FirebaseApp (Firebase is not in the build).
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";

    private static final Object LOCK = new Object();
    private static FirebaseApp instance;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** Sets up the default app once; later calls return the same app. */
    public static FirebaseApp initializeApp(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                Context appContext = context.getApplicationContext();
                instance = new FirebaseApp(appContext != null ? appContext : context);
            }
            return instance;
        }
    }

    public static FirebaseApp getInstance() {
        synchronized (LOCK) {
            // The library's manifest provider sets up the default app at process start; here it is set up on first use.
            return instance != null ? instance : initializeApp(android.app.AppGlobals.getInitialApplication());
        }
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public String getName() {
        return DEFAULT_APP_NAME;
    }
}
