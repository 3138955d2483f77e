/*
 * Builds a process-wide performance object whose data-collection flag is read from the app's
 * manifest meta-data, and starts named traces. getInstance creates that object lazily with
 * double-checked locking on the class, using the default FirebaseApp and its remote config; the
 * volatile field makes the finished instance visible to other threads. A null app turns collection
 * off and gets an empty flag bundle. startTrace does not use this class's instance: it goes
 * through the library's own FirebasePerformance singleton.
 */
package firebase.perf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebasePerformance {
    public static volatile FirebasePerformance instance;
    public final Map<String, String> attributes;
    public final Bundle localFlags;
    public Boolean dataCollectionEnabled;

    public FirebasePerformance(FirebaseApp app, FirebaseRemoteConfig remoteConfig) {
        attributes = new ConcurrentHashMap();
        this.dataCollectionEnabled = null;
        // With no app there is no context to read meta-data from, so collection is forced off.
        if (app == null) {
            this.dataCollectionEnabled = Boolean.FALSE;
            this.localFlags = new Bundle();
        } else {
            Context context = app.getApplicationContext();
            Bundle bundle = null;
            try {
                // An unknown package name or a null context step leaves bundle null through the
                // catch below; metaData itself can also be null.
                bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            } catch (PackageManager.NameNotFoundException | NullPointerException e) {
                String message = String.valueOf(e.getMessage());
                if (message.length() != 0) {
                    "No perf enable meta data found ".concat(message);
                } else {
                    new String("No perf enable meta data found ");
                }
            }
            // An empty Bundle stands in for absent meta-data, so localFlags is never null and
            // getBoolean falls back to its default.
            this.localFlags = bundle != null ?
                    bundle : new Bundle();
            // Collection is on unless the manifest meta-data turns it off.
            this.dataCollectionEnabled = this.localFlags.getBoolean("firebase_performance_collection_enabled", true);
        }

    }

    public static Trace startTrace(String name) {
        // The returned trace is already running; the caller must stop it.
        Trace trace = com.google.firebase.perf.FirebasePerformance.getInstance().newTrace(name);
        trace.start();
        return trace;
    }

    public static FirebasePerformance getInstance() {
        Class<FirebasePerformance> clazz = FirebasePerformance.class;
        // The second null check inside the lock stops two threads that both passed the first check
        // from each creating an instance.
        if (instance == null) {
            synchronized (clazz) {
                if (instance == null) {
                    FirebaseApp app = FirebaseApp.getInstance();
                    instance = new FirebasePerformance(app, FirebaseRemoteConfig.getInstance(app));
                }
            }
        }
        return instance;
    }
}
