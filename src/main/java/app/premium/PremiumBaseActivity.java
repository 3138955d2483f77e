/*
 * Wires dependency injection into the premium screen. The activity lazily creates one component
 * manager and sends ViewModel creation through the Hilt activity factory. In onCreate it takes the
 * stored preferences from the component graph and builds the PurchaseProcessor held on the
 * activity, before the framework onCreate runs.
 */
package app.premium;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.fendania.nextepisode.feature.premium.PremiumActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import app.di.ActivityComponentBase;
import app.di.ViewModelComponent;

abstract public class PremiumBaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {

    /**
     * Volatile so that the unlocked null check in generatedComponent sees a manager fully
     * published by another thread.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object lock = new Object();

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the second check under the lock stops two threads from both
        // creating a manager on first use.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public PremiumBaseActivity(int i) {
        super(i);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory viewModelProvider = DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
        // If the Hilt wrapper gives null, the plain framework factory is used instead.
        return viewModelProvider != null ? viewModelProvider : super.getDefaultViewModelProviderFactory();
    }

    @Override
    public void onCreate(Bundle bundle) {
        ActivityComponentBase component = (ActivityComponentBase) generatedComponent();
        // This works only when the instance is a PremiumActivity; any other subclass fails here
        // with a ClassCastException.
        PremiumActivity activity = (PremiumActivity) this;
        ViewModelComponent viewModelComponent = (ViewModelComponent) component;
        activity.purchaseUtils = new PurchaseProcessor(
                viewModelComponent.parentComponent.component.getPreferences());
        super.onCreate(bundle);
    }
}
