/*
 * Gives the backup activity its Hilt wiring: a component manager built once on demand, a
 * view-model factory, and injection of shared preferences before the activity's own creation runs.
 * onCreate calls generatedComponent, reads the preferences from the parent component, and assigns
 * them to the ShowBackupActivity field before calling super.onCreate.
 */
package app.backup;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.di.ActivityComponentBase;
import app.di.ViewModelComponent;

import com.fendania.nextepisode.feature.backup.ShowBackupActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BackupActivityBase extends AppCompatActivity implements GeneratedComponentManager<Object> {

    /**
     * Volatile so that threads which skip the lock in generatedComponent still see a manager built
     * under it.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public BackupActivityBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer check avoids the lock once the manager exists, and the
        // inner check stops two racing threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory z0 = DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
        if (z0 != null) return z0;
        return super.getDefaultViewModelProviderFactory();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The casts need this instance to be a ShowBackupActivity and the component to be a
        // ViewModelComponent; otherwise they throw ClassCastException.
        ActivityComponentBase component = (ActivityComponentBase) generatedComponent();
        ((ShowBackupActivity) this).sharedPreferences =
                ((ViewModelComponent) component).parentComponent.component.getPreferences();
        // Preferences are assigned first, so they are already set when super.onCreate runs.
        super.onCreate(savedInstanceState);
    }

}
