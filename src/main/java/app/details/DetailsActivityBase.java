/*
 * Gives the details activity its Hilt wiring: a component manager built once on demand, a
 * view-model factory, and two dependencies injected before the activity's creation runs. onCreate
 * reaches the singleton component through the parent component and sets sharedPreferences as a
 * DoubleCheck lazy wrapper around its provider. It sets tvMazeUser directly from the preferences
 * store.
 */
package app.details;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.di.SingletonComponent;
import app.di.ViewModelComponent;

import com.fendania.nextepisode.feature.detail.DetailsActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.internal.DoubleCheck;

public abstract class DetailsActivityBase extends AppCompatActivity implements GeneratedComponentManager<Object> {

    /**
     * Volatile so that a manager built under the lock is visible to threads that skip the lock.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public DetailsActivityBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Object generatedComponent() {
        // Checked again inside the lock so that two threads racing here create only one manager.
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
        // Falls back to the superclass factory only when Hilt's factory is null.
        ViewModelProvider.Factory z0 = DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
        if (z0 != null) return z0;
        return super.getDefaultViewModelProviderFactory();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object component = generatedComponent();
        DetailsActivity activity = (DetailsActivity) this;
        ViewModelComponent componentImpl = (ViewModelComponent) component;
        // Both dependencies are set before super.onCreate so they are available during it. The
        // casts fail unless this is a DetailsActivity built by ViewModelComponent.
        SingletonComponent appComponent = componentImpl.parentComponent.component;
        // DoubleCheck.lazy calls the provider on the first get and then returns that cached value
        // on every later get.
        activity.sharedPreferences = DoubleCheck.lazy(SingletonComponent.getSharedPreferencesProvider(appComponent));
        activity.tvMazeUser = appComponent.getPreferencesStore();
        super.onCreate(savedInstanceState);
    }

}
