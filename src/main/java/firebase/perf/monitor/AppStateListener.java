/*
 * Base for objects that follow the app's process state through an ActivityTraceMonitor. register
 * takes the monitor's current state and adds this object's weak self-reference to the monitor's
 * listener set; unregister removes that same reference. onStateUpdated keeps the first known state
 * and turns any later different known state into FOREGROUND_BACKGROUND.
 */
package firebase.perf.monitor;

import java.lang.ref.WeakReference;

import k0.d.a.b.i.h.n1;

public abstract class AppStateListener {
    /**
     * One reference made in the constructor and used for both add and remove, because
     * WeakReference matches only by identity in the set.
     */
    public WeakReference<AppStateListener> selfReference;
    public n1 state;
    public ActivityTraceMonitor monitor;
    public boolean registered;

    public AppStateListener(ActivityTraceMonitor monitor) {
        this.state = n1.APPLICATION_PROCESS_STATE_UNKNOWN;
        this.registered = false;
        this.monitor = monitor;
        this.selfReference = new WeakReference<AppStateListener>(this);
    }

    public void onStateUpdated(n1 state) {
        if (this.state == n1.APPLICATION_PROCESS_STATE_UNKNOWN) {
            this.state = state;
            return;
        }

        // From FOREGROUND, an update to BACKGROUND gives FOREGROUND_BACKGROUND; a repeated
        // FOREGROUND or an UNKNOWN update leaves the state as it is.
        if (this.state != state && state != n1.APPLICATION_PROCESS_STATE_UNKNOWN) {
            this.state = n1.FOREGROUND_BACKGROUND;
        }
    }

    public final n1 getState() {
        return this.state;
    }

    public final void register() {
        if (this.registered) {
            return;
        }

        this.state = monitor.applicationProcessState;
        WeakReference<AppStateListener> selfReference = this.selfReference;
        synchronized (monitor.listeners) {
            monitor.listeners.add(selfReference);
        }
        this.registered = true;
    }

    public final void unregister() {
        if (!this.registered) {
            return;
        }
        WeakReference<AppStateListener> reference = this.selfReference;
        synchronized(monitor.listeners) {
            monitor.listeners.remove(reference);
        }
        this.registered = false;
    }

    /**
     * Adds to the monitor's count, which the next sendScreenTrace attaches as
     * TRACE_STARTED_NOT_STOPPED and then resets.
     */
    public final void incrementTraceStartedNotStopped(int count) {
        monitor.traceStartedNotStopped.addAndGet(count);
    }
}
