/*
 * Base for the episode bottom-sheet dialog that sets up its Hilt dependencies. On the first attach
 * it wraps the host context, builds the fragment component lazily, and fills the dialog's fields
 * with lazy providers and the scheduler set taken from the singleton component. Context lookups
 * and layout inflation then go through that Hilt wrapper, and view models come from Hilt's
 * fragment factory when one is available.
 */
package app.episode.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.di.FragmentComponent;
import app.di.SingletonComponent;
import app.di.SingletonSwitchingProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public abstract class InjectedFragmentBase extends BottomSheetDialogFragment implements GeneratedComponentManager<Object> {
    /**
     * Null until the first attach. Once set, it marks injection as done and is the value
     * getContext returns.
     */
    public ContextWrapper contextWrapper;
    /**
     * Volatile so the unlocked first check in generatedComponent sees a manager created by another
     * thread; componentLock guards its creation.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Reattaching is allowed only to the activity the wrapper was built for; any other
        // activity fails this check.
        Preconditions.checkState(
                this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectInternal();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectInternal();
    }

    public final void injectInternal() {
        // Both onAttach overloads call this method, and the null check makes injection run once
        // per instance.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Field injection of the dialog's dependencies (its analytics comes from its own lazy
            // field, built from the activity)
            Object injector = generatedComponent();
            // The cast means this base works only when the concrete fragment is an EpisodeDialog.
            EpisodeDialog dialog = (EpisodeDialog) this;
            FragmentComponent component = (FragmentComponent) injector;
            // DoubleCheck.lazy defers building each dependency until its first get, then returns
            // that same instance.
            dialog.sharedPreferencesProvider = DoubleCheck.lazy(SingletonComponent.getSharedPreferencesProvider(
                    component.viewModelComponent.parentComponent.component));
            SingletonComponent singleton = component.viewModelComponent.parentComponent.component;
            Provider premiumRepoProvider = singleton.apiWrapperProvider;
            // The provider is created on first use and stored on the singleton component, so later
            // injections reuse it instead of building another.
            if (premiumRepoProvider == null) {
                premiumRepoProvider = new SingletonSwitchingProvider<>(singleton, 9);
                singleton.apiWrapperProvider = premiumRepoProvider;
            }
            dialog.premiumRepoProvider = DoubleCheck.lazy(premiumRepoProvider);
            SingletonComponent singleton2 = component.viewModelComponent.parentComponent.component;
            Provider tvMazeUserProvider = singleton2.preferencesStoreProvider;
            if (tvMazeUserProvider == null) {
                tvMazeUserProvider = new SingletonSwitchingProvider<>(singleton2, 12);
                singleton2.preferencesStoreProvider = tvMazeUserProvider;
            }
            dialog.tvMazeUserProvider = DoubleCheck.lazy(tvMazeUserProvider);
            dialog.rxSchedulers = component.viewModelComponent.parentComponent.component.getSchedulers();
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
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // Gives views inflated by this dialog the same Hilt-wrapped context that getContext
        // returns.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    @Override
    public Context getContext() {
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
        return factory != null ? factory : super.getDefaultViewModelProviderFactory();
    }
}
