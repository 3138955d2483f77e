package app.showlist.inject;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.fendania.nextepisode.feature.userlist.ShowListFragment;

import j0.q.e0;

import app.di.AnalyticsProviderFactory;
import app.di.BaseListFragment;
import app.di.FragmentComponent;
import app.di.FragmentComponentImpl;

/**
 * Base for ShowListFragment only: initContext casts this to ShowListFragment, so any other
 * subclass fails with ClassCastException on its first initialization.
 */
public abstract class HiltFragmentBase extends BaseListFragment implements l0.b.b.b<Object> {
    public ContextWrapper componentContext;
    /**
     * volatile plus the double-checked lock in c() means only one f is created and other threads
     * see it fully built.
     */
    public volatile l0.b.a.b.a.f componentManager;
    public final Object componentLock = new Object();

    public HiltFragmentBase(int i) {
        super(i);
    }

    @Override
    public void S(Activity activity) {
        // Passes on first attach, when no wrapper exists yet, and on re-attach to the same
        // activity. It fails only when an existing wrapper's activity differs from the one passed
        // in.
        boolean attachedToSameActivity = true;
        this.I = true;
        ContextWrapper contextWrapper = this.componentContext;
        if (contextWrapper != null && l0.b.a.b.a.f.b(contextWrapper) != activity) {
            attachedToSameActivity = false;
        }
        k0.d.a.b.e.t.d.D(attachedToSameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
    }

    @Override
    public void T(Context context) {
        super.T(context);
        initContext();
    }

    // Wraps the context once and injects the fragment's dependencies.
    public final void initContext() {
        if (this.componentContext == null) {
            // Must wrap super.q(): this class's q() returns componentContext, which is still null
            // here. Assigning before injecting also makes repeated calls skip the injection.
            this.componentContext = new l0.b.a.b.a.h(super.q(), this);
            FragmentComponent fragmentComponent = (FragmentComponent) c();
            ShowListFragment fragment = (ShowListFragment) this;
            FragmentComponentImpl component = (FragmentComponentImpl) fragmentComponent;
            fragment.lazyFirebaseAnalytics = l0.c.a.a(AnalyticsProviderFactory.create(component.activityComponent.singletonComponent.appModule));
            fragment.tvMazeUser = component.activityComponent.singletonComponent.appModule.provideTvMazeUser();
        }
    }

    @Override
    public final Object c() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new l0.b.a.b.a.f(this);
                }
            }
        }
        return this.componentManager.c();
    }

    @Override
    public LayoutInflater e0(Bundle bundle) {
        LayoutInflater inflater = y();
        return LayoutInflater.from(new l0.b.a.b.a.h(inflater, this));
    }

    @Override
    public Context q() {
        return this.componentContext;
    }

    @Override
    public e0.a r() {
        e0.a factory = k0.d.a.b.e.t.d.t0(this);
        // Falls back to the inherited factory when t0 yields null.
        return factory != null ? factory : super.r();
    }
}
