/*
 * Both attach callbacks lead to injectOnce, which copies three singletons from the app component
 * into the SettingsFragment fields. It does this only while componentContext is still null, so
 * that field is the once-only flag. The component manager is built lazily under double-checked
 * locking. Context lookups and layout inflation both go through the component context wrapper.
 * Until the first attach, getContext returns null.
 */
package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import app.di.FragmentComponent;
import app.di.SingletonComponent;
import app.prefs.BasePreferenceFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Hilt base of SettingsFragment (the generated Hilt_SettingsFragment) over the preference
 * fragment: on first attach it injects the TVMaze user, the TVMaze user API and the schedulers
 * from the app component. Analytics and the job scheduler are set by BasePreferenceFragment. A
 * nested preference screen is handed to the activity, which opens it as a new fragment.
 */
public abstract class BaseSettingsFragment extends BasePreferenceFragment implements GeneratedComponentManager<Object> {

    /**
     * Stays null until the first injectOnce call. It is both the inject-once flag and the value
     * getContext returns.
     */
    public ContextWrapper componentContext;

    /**
     * Volatile so that the unlocked null test in generatedComponent sees a manager that is fully
     * built.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // A later attach to a different activity fails here instead of keeping a component from
        // the old one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectOnce();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // On AndroidX, Fragment.onAttach(Context) also calls the Activity overload when the host
        // is an activity, so injectOnce can run twice per attach; the null check makes the second
        // run do nothing.
        injectOnce();
    }

    public final void injectOnce() {
        if (componentContext == null) {
            // Calls super.getContext() because this class's getContext returns componentContext,
            // which is still null at this point.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            FragmentComponent component = (FragmentComponent) generatedComponent();
            // The singletons come from the app component, reached through the view-model
            // component's parent.
            SingletonComponent singletonComponent = component.viewModelComponent.parentComponent.component;
            // Assumes that the only concrete subclass is SettingsFragment; any other subclass
            // fails this cast.
            SettingsFragment fragment = (SettingsFragment) this;
            fragment.tvMazeUser = singletonComponent.getPreferencesStore();
            fragment.premiumRepo = singletonComponent.getApiWrapper();
            fragment.rxSchedulers = singletonComponent.getSchedulers();
        }
    }

    @Override
    public void onNavigateToScreen(PreferenceScreen preferenceScreen) {
        // If the activity lacks this callback, the nested screen is not opened.
        if (getActivity() instanceof PreferenceFragmentCompat.OnPreferenceStartScreenCallback) {
            // The activity's callback does not use the caller, which is no PreferenceFragmentCompat here.
            ((PreferenceFragmentCompat.OnPreferenceStartScreenCallback) getActivity()).onPreferenceStartScreen(null, preferenceScreen);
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
        return componentManager.generatedComponent();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context that carries this fragment's component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public Context getContext() {
        // Null before the first attach.
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt view models are built from the component, and other view models go to the default
        // factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
