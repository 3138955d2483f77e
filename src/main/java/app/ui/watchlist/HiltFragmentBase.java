package app.ui.watchlist;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.di.AnalyticsProviderFactory;
import app.di.BaseListFragment;
import app.di.FragmentComponent;
import app.di.FragmentComponentImpl;

import com.fendania.nextepisode.feature.watchlist.WatchListFragment;

import j0.q.e0;

/**
 * Every subclass must be a WatchListFragment, because injectIfNeeded casts this to it when filling
 * its fields.
 */
public abstract class HiltFragmentBase extends BaseListFragment implements l0.b.b.b<Object> {

    public HiltFragmentBase(int fragment) {
        super(fragment);
    }


    /**
     * Context wrapper handed out by {@link #q()}. It is set on the first attach and also
     * marks that injection has already happened.
     */
    public ContextWrapper contextWrapper;

    // Lock needs to be obtained when accessing the componentManager.
    public final Object componentLock = new Object();

    // Should only be accessed directly with holding the componentLock
    public volatile l0.b.a.b.a.f componentManager;

    @Override
    public void S(Activity activity) {
        I = true;
        // A first attach always passes. A later attach passes only if the stored wrapper resolves
        // to the same activity, since the wrapper is never rebuilt.
        boolean followsDynamicInjection = contextWrapper == null || l0.b.a.b.a.f.b(contextWrapper) == activity;
        k0.d.a.b.e.t.d.D(
                followsDynamicInjection,
                "onAttach called multiple times with different Context! Hilt Fragments "
                        + "should not be retained.");
        injectIfNeeded();
    }

    @Override
    public void T(Context context) {
        super.T(context);
        injectIfNeeded();
    }

    public final void injectIfNeeded() {
        // Both attach callbacks call this, and the null check limits injection to one run per
        // instance.
        if (contextWrapper == null) {
            // The wrapper is set before the fields are filled, so a re-entrant call skips
            // injection.
            contextWrapper = new l0.b.a.b.a.h(super.q(), this);
            // Field injection of the WatchListFragment dependencies.
            FragmentComponent component = (FragmentComponent) c();
            WatchListFragment fragment = (WatchListFragment) this;
            FragmentComponentImpl componentImpl = (FragmentComponentImpl) component;
            fragment.firebaseAnalyticsLazy = l0.c.a.a(AnalyticsProviderFactory.create(
                    componentImpl.activityComponent.retainedComponent.singletonComponent));
            fragment.tvMazeUser = componentImpl.activityComponent.retainedComponent.singletonComponent.episodeSyncManager();
        }

    }


    @Override
    public final Object c() {
        // Double-checked locking. The volatile field makes the built manager visible to other
        // threads, so it is created only once.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new l0.b.a.b.a.f(this);
                }
            }
        }
        return componentManager.c();
    }


    @Override
    public LayoutInflater e0(Bundle savedInstanceState) {
        LayoutInflater local = y();
        // A new wrapper is made on every call and is not stored in contextWrapper.
        return LayoutInflater.from(new l0.b.a.b.a.h(local, this));
    }


    @Override
    public Context q() {
        // Null until the fragment is first attached.
        return contextWrapper;
    }

    @Override
    public e0.a r() {
        e0.a superProvider = k0.d.a.b.e.t.d.t0(this);

        // Falls back to the superclass factory only when the helper returns null.
        if (superProvider != null) {
            return superProvider;
        }
        return super.r();
    }
}
