package app.showlist.inject;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.fendania.nextepisode.feature.userlist.ShowListFragment;

import app.di.BaseListFragment;
import app.di.FragmentComponent;
import app.di.SingletonComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.internal.DoubleCheck;

/**
 * Base for ShowListFragment only: initContext casts this to ShowListFragment, so any other
 * subclass fails with ClassCastException on its first initialization.
 */
public abstract class HiltFragmentBase extends BaseListFragment implements GeneratedComponentManager<Object> {
    public ContextWrapper componentContext;
    /**
     * volatile plus the double-checked lock in generatedComponent() means only one manager is created and other threads
     * see it fully built.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    public HiltFragmentBase(int i) {
        super(i);
    }

    @Override
    public void onAttach(Activity activity) {
        // Passes on first attach, when no wrapper exists yet, and on re-attach to the same
        // activity. It fails only when an existing wrapper's activity differs from the one passed
        // in.
        boolean attachedToSameActivity = true;
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            attachedToSameActivity = false;
        }
        Preconditions.checkState(attachedToSameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
    }

    // Wraps the context once and injects the fragment's dependencies.
    public final void initContext() {
        if (this.componentContext == null) {
            // Must wrap super.getContext(): this class's getContext() returns componentContext, which is still null
            // here. Assigning before injecting also makes repeated calls skip the injection.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            FragmentComponent fragmentComponent = (FragmentComponent) generatedComponent();
            ShowListFragment fragment = (ShowListFragment) this;
            FragmentComponent component = fragmentComponent;
            fragment.sharedPreferences = DoubleCheck.lazy(SingletonComponent.getSharedPreferencesProvider(component.viewModelComponent.parentComponent.component));
            fragment.episodeSyncManager = component.viewModelComponent.parentComponent.component.getPreferencesStore();
        }
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // The inflater comes from the superclass; getLayoutInflater() would call back into this
        // method.
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public Context getContext() {
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
        // Falls back to the inherited factory when the Hilt factory is null.
        return factory != null ? factory : super.getDefaultViewModelProviderFactory();
    }
}
