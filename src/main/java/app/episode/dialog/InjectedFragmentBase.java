package app.episode.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.jalravia.app.di.EpisodeDialogInjector;
import com.jalravia.app.di.FragmentComponentImpl;
import com.jalravia.app.di.SingletonComponentImpl;
import com.jalravia.app.di.SwitchingProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Base class of EpisodeDialog. It fills the dialog's injected fields and wraps its context and
 * inflater for the Hilt component.
 */
public abstract class InjectedFragmentBase extends k0.d.a.c.r.h implements GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    @Override
    public void S(Activity activity) {
        I = true;
        // Passes only when no wrapper exists yet or the wrapper belongs to this same activity.
        // Reattaching to a different activity would otherwise keep a stale context.
        k0.d.a.b.e.t.d.D(
                this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectInternal();
    }

    @Override
    public void T(Context context) {
        // The superclass runs first, then injection. Injection does nothing once the wrapper
        // exists.
        super.T(context);
        injectInternal();
    }

    public final void injectInternal() {
        // The wrapper also serves as the already-injected flag, so fields are set only once even
        // if both S and T run.
        if (this.contextWrapper == null) {
            // Wrapping the base context lets views inflated through this fragment reach its
            // component.
            this.contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.q(), this);
            // Field injection of the dialog's dependencies
            EpisodeDialogInjector injector = (EpisodeDialogInjector) generatedComponent();
            EpisodeDialog dialog = (EpisodeDialog) this;
            FragmentComponentImpl component = (FragmentComponentImpl) injector;
            dialog.firebaseAnalyticsLazy = DoubleCheck.a(SingletonComponentImpl.firebaseAnalyticsProvider(
                    component.activityComponent.retainedComponent.singletonComponent));
            SingletonComponentImpl singleton = component.activityComponent.retainedComponent.singletonComponent;
            Provider premiumRepoProvider = singleton.premiumRepoProvider;
            // The provider is created once and cached on the singleton component, so later
            // injections reuse the same instance.
            if (premiumRepoProvider == null) {
                premiumRepoProvider = new SwitchingProvider<>(singleton, 12);
                singleton.premiumRepoProvider = premiumRepoProvider;
            }
            dialog.premiumRepo = DoubleCheck.a(premiumRepoProvider);
            SingletonComponentImpl singleton2 = component.activityComponent.retainedComponent.singletonComponent;
            Provider tvMazeUserProvider = singleton2.tvMazeUserProvider;
            if (tvMazeUserProvider == null) {
                tvMazeUserProvider = new SwitchingProvider<>(singleton2, 9);
                singleton2.tvMazeUserProvider = tvMazeUserProvider;
            }
            dialog.tvMazeUser = DoubleCheck.a(tvMazeUserProvider);
            // Taken straight from the component rather than through a provider.
            dialog.rxSchedulers = component.activityComponent.retainedComponent.singletonComponent.rxSchedulers();
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets the fast path skip the lock, and the
        // lock makes sure only one manager is ever created.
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
    public LayoutInflater e0(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.e0(savedInstanceState);
        // Wraps the inflater's context the same way, so inflated views can reach this fragment's
        // component.
        return LayoutInflater.from(new ViewComponentManager.FragmentContextWrapper(localInflater, this));
    }

    @Override
    public Context q() {
        // Null until the first injection has run.
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory r() {
        // A factory returned by the helper takes precedence. The inherited factory is used only
        // when the helper returns null.
        ViewModelProvider.Factory factory = k0.d.a.b.e.t.d.t0(this);
        return factory != null ? factory : super.r();
    }
}
