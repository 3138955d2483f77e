/*
 * Injects a dependency into a broadcast receiver the first time it receives an intent. onReceive
 * checks the injected flag, then checks it again under the lock, so only one thread fetches the
 * singleton component from the Application and stores its preferences store in tvMazeUser. Later
 * calls see the flag already set and skip all of this.
 */
package app.backup2;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fendania.nextepisode.util.services.AlarmReceiver;

import app.di.SingletonComponent;
import app.di.SingletonComponentBase;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class InjectingReceiver extends BroadcastReceiver {
    /**
     * Volatile so that a thread reading true outside the lock also sees the tvMazeUser assignment
     * made before it.
     */
    public volatile boolean injected;
    public final Object lock = new Object();

    public InjectingReceiver() {
        this.injected = false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(!this.injected) {
            Object lock = this.lock;
            synchronized(lock) {
                // Checked again inside the lock because another thread may have finished injection
                // while this one waited.
                if(!this.injected) {
                    // The Application must implement GeneratedComponentManager, otherwise an
                    // IllegalArgumentException naming its class is thrown.
                    Application application = (Application) context.getApplicationContext();
                    boolean isComponentManager = application instanceof GeneratedComponentManager;
                    Object[] formatArgs = new Object[]{application.getClass()};
                    if(!isComponentManager) {
                        throw new IllegalArgumentException(String.format("Hilt BroadcastReceiver must be attached to an @AndroidEntryPoint Application. Found: %s", formatArgs));
                    }

                    // The receiver must be an AlarmReceiver instance for the cast below to
                    // succeed.
                    SingletonComponentBase component = (SingletonComponentBase) ((GeneratedComponentManager) application).generatedComponent();
                    ((AlarmReceiver) this).tvMazeUser = ((SingletonComponent) component).getPreferencesStore();
                    // Set last, so no thread sees true before tvMazeUser is assigned.
                    this.injected = true;
                }
            }
        }
    }
}
