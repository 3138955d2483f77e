/*
 * Sets up a lazily created Hilt activity component and uses it to fill MainActivity's dependencies
 * before the framework's onCreate runs. generatedComponent builds one ActivityComponentManager
 * under double-checked locking on lock, and the volatile field makes the finished manager visible
 * to other threads. onCreate casts that component to reach the parent singleton component, then
 * assigns a shared-preferences provider, a new PurchaseProcessor and the preferences store. The
 * view-model factory override prefers Hilt's activity factory and falls back to the default one.
 */
package app.di;

import android.os.Bundle;

import com.fendania.nextepisode.base.MainActivity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.premium.PurchaseProcessor;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.internal.DoubleCheck;

public abstract class BaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
    public final Object lock = new Object();
    public volatile ActivityComponentManager component;

    @Override // GeneratedComponentManager
    public final Object generatedComponent() {
        if (this.component == null) {
            synchronized (this.lock) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating a separate manager.
                if (this.component == null) {
                    this.component = new ActivityComponentManager(this);
                }
            }
        }
        return this.component.generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
        if (factory != null) {
            return factory;
        }
        return super.getDefaultViewModelProviderFactory();
    }

    @Override
    public void onCreate(Bundle bundle) {
        ActivityComponentBase activityComponentBase = (ActivityComponentBase) generatedComponent();
        // Every subclass must be a MainActivity; any other subclass throws ClassCastException here
        // before any field is set.
        MainActivity mainActivity = (MainActivity) this;
        ViewModelComponent viewModelComponent = (ViewModelComponent) activityComponentBase;
        // DoubleCheck wraps the provider so the preferences object is created at most once and the
        // same instance is returned on later get calls.
        mainActivity.sharedPreferencesProvider = DoubleCheck.provider(SingletonComponent.getSharedPreferencesProvider(viewModelComponent.parentComponent.component));
        mainActivity.purchaseUtils = new PurchaseProcessor(viewModelComponent.parentComponent.component.getPreferences());
        mainActivity.tvMazeUser = viewModelComponent.parentComponent.component.getPreferencesStore();
        // The fields are assigned before super.onCreate, so they are already set for any code
        // reached from it.
        super.onCreate(bundle);
    }
}
