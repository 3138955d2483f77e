// Stand-in for com.google.firebase.perf.metrics.Trace (Firebase is not in the build): measures its own duration and
// keeps its metrics and attributes, and writes them to logcat when stopped.
package com.google.firebase.perf.metrics;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Trace {
    private static final String TAG = "FirebasePerformance";

    private final String name;
    private final Map<String, Long> metrics = new ConcurrentHashMap<>();
    private final Map<String, String> attributes = new ConcurrentHashMap<>();
    private long startNanos = -1;
    private long stopNanos = -1;

    public Trace(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void start() {
        if (startNanos != -1) {
            Log.w(TAG, "Trace '" + name + "' has already started, should not start again!");
            return;
        }
        startNanos = System.nanoTime();
    }

    public void stop() {
        if (startNanos == -1) {
            Log.w(TAG, "Trace '" + name + "' has not been started so unable to stop!");
            return;
        }
        if (stopNanos != -1) {
            Log.w(TAG, "Trace '" + name + "' has already stopped, should not stop again!");
            return;
        }
        stopNanos = System.nanoTime();
        Log.d(TAG, "trace " + name + " " + (stopNanos - startNanos) / 1000000L + " ms " + metrics + " " + attributes);
    }

    /**
     * Firebase ignores metric changes once a trace is stopped, but this stub still applies them,
     * and after stop() they are never logged.
     */
    public void incrementMetric(String metricName, long incrementBy) {
        metrics.merge(metricName, incrementBy, Long::sum);
    }

    public void putMetric(String metricName, long value) {
        metrics.put(metricName, value);
    }

    public void putAttribute(String attribute, String value) {
        attributes.put(attribute, value);
    }
}
