/*
 * Follows activity lifecycle callbacks to record a screen trace with frame counts for each
 * activity, plus traces for how long the app stayed in the foreground and in the background. When
 * an activity resumes while none is resumed, the state becomes FOREGROUND, listeners are told,
 * and, except the first time, a background trace from backgroundTimer to foregroundTimer is sent.
 * When the last resumed activity stops, the state becomes BACKGROUND and a foreground trace covers
 * the opposite span. Counters and the started-not-stopped count build up between sends;
 * sendScreenTrace attaches them and resets both. The lifecycle callbacks lock the monitor, while
 * counters and listeners each lock on themselves.
 */
package firebase.perf.monitor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseIntArray;

import com.google.firebase.perf.internal.GaugeManager;
import com.google.firebase.perf.internal.SessionManager;
import com.google.firebase.perf.metrics.Trace;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import k0.d.a.b.i.h.b1;
import k0.d.a.b.i.h.e1;
import k0.d.a.b.i.h.i5;
import k0.d.a.b.i.h.j;
import k0.d.a.b.i.h.m0_2;
import k0.d.a.b.i.h.n1;
import k0.d.a.b.i.h.o0_2;
import k0.d.a.b.i.h.p0_2;
import k0.d.a.b.i.h.q0_2;
import k0.d.a.b.i.h.t2;
import firebase.perf.monitor.e;
import firebase.perf.monitor.h;

public class ActivityTraceMonitor implements Application.ActivityLifecycleCallbacks {
    public static volatile ActivityTraceMonitor instance;
    /**
     * Activities resumed and not yet stopped; an empty map means the app is in the background.
     * Weak keys let a collected activity drop out even without a stop callback.
     */
    public final WeakHashMap<Activity, Boolean> resumedActivities;
    /**
     * Counts per name since the last sendScreenTrace, which copies them into the metric and then
     * clears them.
     */
    public final Map<String, Long> counters;
    /**
     * The running screen trace of each started activity; onActivityStopped removes the entry and
     * stops the trace.
     */
    public final WeakHashMap<Activity, Trace> activityTraces;
    public j configResolver;
    public final o0_2 metricsFactory;
    public n1 applicationProcessState;
    public m0_2 logger;
    public e transportManager;
    /**
     * Listeners add to this count; sendScreenTrace reads it and sets it back to zero.
     */
    public AtomicInteger traceStartedNotStopped;
    public boolean applicationStarted;
    public b1 foregroundTimer;
    public b1 backgroundTimer;
    /**
     * True until the first foreground transition, when no backgroundTimer exists yet, so no
     * background trace can be sent.
     */
    public boolean isFirstForeground;
    /**
     * Weak references, so a listener is never kept alive by this set; guarded by locking on the
     * set itself.
     */
    public Set<WeakReference<AppStateListener>> listeners;
    public boolean frameMetricsAvailable;
    public j0.i.c.n frameMonitor;

    public ActivityTraceMonitor(o0_2 metricsFactory) {
        applicationStarted = false;
        isFirstForeground = true;
        resumedActivities = new WeakHashMap<>();
        counters = new HashMap<>();
        traceStartedNotStopped = new AtomicInteger(0);
        applicationProcessState = n1.BACKGROUND;
        listeners = new HashSet<>();
        frameMetricsAvailable = false;
        activityTraces = new WeakHashMap<>();
        transportManager = null;
        logger = m0_2.a();
        this.metricsFactory = metricsFactory;
        configResolver = j.q();
        // Probes for the class by name; if it is absent, frameMonitor stays null and
        // isHardwareAccelerated always returns false, so no screen trace ever starts.
        try {
            Class.forName("j0.i.c.n");
            frameMetricsAvailable = true;
        } catch (ClassNotFoundException ex) {

        }
        if (frameMetricsAvailable) {
            frameMonitor = new j0.i.c.n();
        }
    }

    /**
     * MainActivity gives "_st_MainActivity"; a class with an empty simple name, such as an
     * anonymous one, gives just "_st_".
     */
    public static String getScreenTraceName(Activity activity) {
        String simpleName = activity.getClass().getSimpleName();
        if (simpleName.length() != 0) {
            return "_st_".concat(simpleName);
        }
        return new String("_st_");
    }

    public static ActivityTraceMonitor getInstance() {
        if (instance != null) {
            return instance;
        } else if (instance == null) {
            Class<ActivityTraceMonitor> lock = ActivityTraceMonitor.class;
            synchronized(lock) {
                if (instance == null) {
                    instance = new ActivityTraceMonitor(new o0_2());
                }
            }
        }
        return instance;
    }

    /**
     * The field is set before listeners are called so each one sees the new state; references
     * whose listener has been collected are removed in the same pass.
     */
    public final void setApplicationProcessState(n1 state) {
        this.applicationProcessState = state;
        synchronized(listeners) {
            Iterator iterator = listeners.iterator();
            while(iterator.hasNext()) {
                AppStateListener appStateListener = ((WeakReference<AppStateListener>)iterator.next()).get();
                if (appStateListener != null) {
                    appStateListener.onStateUpdated(this.applicationProcessState);
                } else {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Returns before anything is read, so when r() is false the counters and the not-stopped count
     * stay in place for a later send.
     */
    public final void sendScreenTrace(String screenName, b1 startTime, b1 endTime) {
        if (!configResolver.r()) {
            return;
        }
        ensureTransportManager();
        t2.a builder = t2.l();
        builder.g(screenName);
        builder.h(startTime.e);
        builder.i(startTime.c(endTime));
        builder.j(
                SessionManager.zzco().zzcp().c()
        );
        // Reading and zeroing in one atomic step means anything added after this point counts
        // toward the next send instead of being lost.
        int startedNotStopped = traceStartedNotStopped.getAndSet(0);
        synchronized(counters) {
            Map<String, Long> currentCounters = counters;
            // Same guard InitializationTask uses: when g is set, c() runs and g is cleared before
            // f is read directly.
            if (builder.g) {
                builder.c();
                builder.g = false;
            }
            t2 metric = builder.f;
            i5 counterMap = metric.zzmh;
            // copy the counter map before writing if it is not mutable
            if (!counterMap.e) {
                metric.zzmh = counterMap.a();
            }
            metric.zzmh.putAll(currentCounters);
            // A TRACE_STARTED_NOT_STOPPED entry is added only when the count is non-zero.
            if (startedNotStopped != 0) {
                builder.k(q0_2.TRACE_STARTED_NOT_STOPPED.e, startedNotStopped);
            }
            // Clearing inside the same lock as the copy means no increment can fall between them.
            counters.clear();
        }

        // Sending needs a transport manager; without one the metric is built but not sent, and the
        // counters are already cleared.
        if (transportManager != null) {
            transportManager.b((t2) builder.f(), n1.FOREGROUND_BACKGROUND);
        }
    }

    /**
     * A screen trace needs three things: frameMonitor to exist, a window, and the
     * hardware-accelerated window flag.
     */
    public final boolean isHardwareAccelerated(Activity activity) {
        // 0x1000000 is WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        return (frameMetricsAvailable) && (activity.getWindow() != null) && ((activity.getWindow().getAttributes().flags & 0x1000000) != 0);
    }

    /**
     * The first call for a name stores 1 and each later call adds 1, so three calls leave 3 until
     * the next send clears the map.
     */
    public final void incrementCounter(String name) {
        synchronized(counters) {
            Long count = counters.get(name);
            if (count == null) {
                counters.put(name, 1L);
            } else {
                counters.put(name, count + 1L);
            }
        }
    }

    /**
     * Fetched lazily, and again on a later call if e.c() returned null.
     */
    public final void ensureTransportManager() {
        if (transportManager == null) {
            transportManager = e.c();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    synchronized public void onActivityResumed(Activity activity) {
        // Only the step from zero resumed activities to one is treated as entering the foreground;
        // further resumes just join the map.
        if (resumedActivities.isEmpty()) {
            // Ends the background span and starts the foreground span that the last stop will
            // close.
            foregroundTimer = new b1();
            resumedActivities.put(activity, true);
            setApplicationProcessState(n1.FOREGROUND);
            ensureTransportManager();
            if (transportManager != null) {
                // The manager's executor runs h with true here and with false on the background
                // transition.
                transportManager.a_3.execute(new h(transportManager, true));
            }
            if (isFirstForeground) {
                isFirstForeground = false;
            } else {
                sendScreenTrace(p0_2.BACKGROUND_TRACE_NAME.e, backgroundTimer, foregroundTimer);
            }
        } else {
            resumedActivities.put(activity, true);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    synchronized public void onActivityStarted(Activity activity) {
        // The activity is registered with frameMonitor before its trace starts, so frames are
        // counted for the whole trace.
        if (isHardwareAccelerated(activity) && configResolver.r()) {
            j0.i.c.n aggregator = frameMonitor;
            aggregator.a.a(activity);
            ensureTransportManager();
            Trace trace;
            trace = new Trace(getScreenTraceName(activity), transportManager, metricsFactory, this, GaugeManager.zzca());
            trace.start();
            activityTraces.put(activity, trace);
        }

    }

    @Override
    synchronized public void onActivityStopped(Activity activity) {
        if (isHardwareAccelerated(activity)) {
            if (activityTraces.containsKey(activity)) {
                Trace trace = activityTraces.get(activity);
                if (trace != null) {
                    activityTraces.remove(activity);
                    // Index 0 holds the frame durations that are counted; a null array or entry
                    // leaves all three totals at zero.
                    SparseIntArray[] frameMetricsArray = frameMonitor.a.b(activity);
                    int total = 0;
                    int slow = 0;
                    int frozen = 0;
                    if (frameMetricsArray != null && frameMetricsArray[0] != null) {
                        // keys are frame durations in ms, values the number of frames
                        SparseIntArray frameDurations = frameMetricsArray[0];
                        int size = frameDurations.size();
                        for (int i = 0; i < size; i++) {
                            int frameTime = frameDurations.keyAt(i);
                            int count = frameDurations.valueAt(i);
                            total += count;
                            // A bucket of 2 frames at 800 ms adds 2 to total, frozen and slow; 5
                            // frames at 20 ms add to total and slow only; a 16 ms frame counts
                            // only toward total.
                            if (frameTime > 700) {
                                frozen += count;
                            }
                            if (frameTime > 16) {
                                slow += count;
                            }
                        }
                    }
                    // Only non-zero metrics are put, so a screen that drew no frames gets none of
                    // them.
                    if (total > 0) {
                        trace.putMetric(q0_2.FRAMES_TOTAL.e, total);
                    }
                    if (slow > 0) {
                        trace.putMetric(q0_2.FRAMES_SLOW.e, slow);
                    }
                    if (frozen > 0) {
                        trace.putMetric(q0_2.FRAMES_FROZEN.e, frozen);
                    }

                    Context context = activity.getApplicationContext();
                    if (e1.a(context)) {
                        m0_2 traceLogger = logger;
                        String.valueOf(getScreenTraceName(activity)).length();
                        boolean debugEnabled = traceLogger.a;
                    }

                    // The trace is stopped only after its frame metrics are set, so they are part
                    // of what it reports.
                    trace.stop();
                }
            }
        }

        // Runs for every activity, hardware accelerated or not; stopping, not pausing, ends an
        // activity's resumed entry.
        if (resumedActivities.containsKey(activity)) {
            resumedActivities.remove(activity);
            if (resumedActivities.isEmpty()) {
                // Closes the foreground span that began at foregroundTimer and starts the
                // background span that the next first resume will send.
                backgroundTimer = new b1();
                setApplicationProcessState(n1.BACKGROUND);
                ensureTransportManager();
                if (transportManager != null) {
                    transportManager.a_3.execute(new h(transportManager, false));
                }
                sendScreenTrace(p0_2.FOREGROUND_TRACE_NAME.e, foregroundTimer, backgroundTimer);
            }
        }
    }
}
