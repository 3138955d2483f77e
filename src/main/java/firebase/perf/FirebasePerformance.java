package firebase.perf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.firebase.perf.internal.GaugeManager;
import com.google.firebase.perf.internal.RemoteConfigManager;
import com.google.firebase.perf.metrics.Trace;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import firebase.perf.monitor.ActivityTraceMonitor;
import k0.d.a.b.i.h.j;
import k0.d.a.b.i.h.m0_2;
import k0.d.a.b.i.h.o0_2;
import k0.d.a.b.i.h.s0_2;
import k0.d.c.h;
import k0.d.c.y.g;

/**
 * Holds performance settings read from manifest meta-data and config. One process-wide instance is
 * reached through getInstance.
 */
public class FirebasePerformance {
    public static volatile FirebasePerformance instance;
    public final j configManager;
    public final Map<String, String> attributes;
    public final s0_2 localFlags;
    public Boolean dataCollectionEnabled;

    public FirebasePerformance(h app, g remoteConfig) {
        RemoteConfigManager remoteConfigManager = RemoteConfigManager.zzck();
        j configManager = j.q();

        GaugeManager gaugeManager = GaugeManager.zzca();
        attributes = new ConcurrentHashMap();
        m0_2.a();
        this.dataCollectionEnabled = null;
        // With no app, data collection stays off and flags come from an empty Bundle, so no
        // Context is ever touched.
        if (app == null) {
            this.dataCollectionEnabled = Boolean.FALSE;
            this.configManager = configManager;
            this.localFlags = new s0_2(new Bundle());
        } else {
            app.a();
            Context context = app.a_3;
            Bundle bundle = null;
            try {
                // A failed meta-data lookup leaves bundle null. localFlags then falls back to an
                // empty Bundle below.
                bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            } catch (PackageManager.NameNotFoundException | NullPointerException e) {
                String message = String.valueOf(e.getMessage());
                if (message.length() != 0) {
                    "No perf enable meta data found ".concat(message);
                } else {
                    new String("No perf enable meta data found ");
                }
            }
            this.localFlags = bundle != null ?
                    new s0_2(bundle) : new s0_2(new Bundle());
            remoteConfigManager.zza(remoteConfig);
            this.configManager = configManager;
            // Order kept: localFlags is handed to configManager before i(context) and s() run.
            configManager.a_3 = this.localFlags;
            configManager.i(context);
            gaugeManager.zzc(context);
            // dataCollectionEnabled is set only after the config has been given the context.
            this.dataCollectionEnabled = configManager.s();
        }

    }

    /**
     * The trace is already started on return, so callers only stop it.
     */
    public static Trace createTrace(String name) {
        Trace trace = new Trace(name, k0.d.c.w.b.e.c(), new o0_2(), ActivityTraceMonitor.getInstance(), GaugeManager.zzca());
        trace.start();
        return trace;
    }

    public static FirebasePerformance getInstance() {
        Class<FirebasePerformance> clazz = FirebasePerformance.class;
        // Double-checked locking. The volatile field lets the unlocked read skip the lock once
        // set, and the inner check stops two threads both creating an instance.
        if (instance == null) {
            synchronized (clazz) {
                if (instance == null) {
                    h app = h.c();
                    app.a();
                    instance = app.d_2.a(FirebasePerformance.class);
                }
            }
        }
        return instance;
    }
}
