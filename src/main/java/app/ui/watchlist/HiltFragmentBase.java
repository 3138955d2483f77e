/*
 * Base for the watch-list fragment that hooks Hilt field injection into the fragment lifecycle. On
 * attach, injectIfNeeded wraps the context once and obtains the fragment component, which
 * generatedComponent creates lazily under componentLock. It then sets WatchListFragment's
 * sharedPreferences (as a lazy) and tvMazeUser. getContext returns that wrapper, and
 * onGetLayoutInflater wraps the inflater's context the same way. Because injectIfNeeded casts this
 * to WatchListFragment, any subclass that is not one fails with ClassCastException on attach.
 */
package app.ui.watchlist;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.di.BaseListFragment;
import app.di.FragmentComponent;
import app.di.SingletonComponent;

import com.fendania.nextepisode.feature.watchlist.WatchListFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.internal.DoubleCheck;

public abstract class HiltFragmentBase extends BaseListFragment implements GeneratedComponentManager<Object> {

    public HiltFragmentBase(int fragment) {
        super(fragment);
    }


    /**
     * Context wrapper handed out by {@link #getContext()}. It is set on the first attach and also
     * marks that injection has already happened.
     */
    public ContextWrapper contextWrapper;

    // Lock needs to be obtained when accessing the componentManager.
    public final Object componentLock = new Object();

    // Should only be accessed directly with holding the componentLock
    public volatile FragmentComponentManager componentManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A repeat attach passes only when it is to the same activity the wrapper was made from;
        // attaching to a different activity fails this state check.
        boolean followsDynamicInjection = contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity;
        Preconditions.checkState(
                followsDynamicInjection,
                "onAttach called multiple times with different Context! Hilt Fragments "
                        + "should not be retained.");
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach overloads call injectIfNeeded, and its null check makes a second call do
        // nothing.
        injectIfNeeded();
    }

    public final void injectIfNeeded() {
        if (contextWrapper == null) {
            // super.getContext() is used because this class's getContext() returns contextWrapper,
            // which is still null at this point.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Field injection of the WatchListFragment dependencies.
            FragmentComponent component = (FragmentComponent) generatedComponent();
            WatchListFragment fragment = (WatchListFragment) this;
            FragmentComponent componentImpl = component;
            // DoubleCheck.lazy resolves the provider on the first get() and returns that same
            // instance on later calls.
            fragment.sharedPreferences = DoubleCheck.lazy(SingletonComponent.getSharedPreferencesProvider(
                    componentImpl.viewModelComponent.parentComponent.component));
            fragment.tvMazeUser = componentImpl.viewModelComponent.parentComponent.component.getPreferencesStore();
        }

    }


    @Override
    public final Object generatedComponent() {
        // The volatile read lets later calls skip the lock, and the second check inside the lock
        // keeps two threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }


    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // The inflater comes from the superclass; getLayoutInflater() would call back into this
        // method.
        LayoutInflater local = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater get a context wrapped for this fragment, like the
        // one getContext() returns.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(local, this));
    }


    @Override
    public Context getContext() {
        // Returns null before the first attach, since contextWrapper is only set in
        // injectIfNeeded.
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The Hilt factory is built around the superclass default. If it comes back null, the
        // plain default factory is returned instead.
        ViewModelProvider.Factory superProvider = DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());

        if (superProvider != null) {
            return superProvider;
        }
        return super.getDefaultViewModelProviderFactory();
    }
}
