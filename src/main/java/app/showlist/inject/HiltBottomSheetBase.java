package app.showlist.inject;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import j0.q.e0;

import app.di.FragmentComponent;
import app.di.FragmentComponentImpl;

/**
 * Base for FilterDialogFragment only: initContext casts this to it, so other subclasses fail with
 * ClassCastException. The attach check and lazy component follow the same rules as
 * HiltFragmentBase.
 */
public abstract class HiltBottomSheetBase extends k0.d.a.c.r.h implements l0.b.b.b<Object> {
    public ContextWrapper componentContext;
    public volatile l0.b.a.b.a.f componentManager;
    public final Object componentLock = new Object();

    @Override
    public void T(Context context) {
        super.T(context);
        initContext();
    }

    @Override
    public void S(Activity activity) {
        boolean attachedToSameActivity = true;
        this.I = true;
        ContextWrapper contextWrapper = this.componentContext;
        if (contextWrapper != null && l0.b.a.b.a.f.b(contextWrapper) != activity) {
            attachedToSameActivity = false;
        }
        // Fails only when a wrapper already exists and its activity is not the one passed in.
        k0.d.a.b.e.t.d.D(attachedToSameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
    }

    // Wraps the context once and injects the dialog's dependencies.
    public final void initContext() {
        if (this.componentContext == null) {
            // Uses super.q() because q() here returns componentContext, which is still null at
            // this point.
            this.componentContext = new l0.b.a.b.a.h(super.q(), this);
            FragmentComponent fragmentComponent = (FragmentComponent) c();
            ((FilterDialogFragment) this).filterSettings = ((FragmentComponentImpl) fragmentComponent).activityComponent.singletonComponent.appModule.provideFilterSettings();
        }
    }

    @Override
    public final Object c() {
        // Double-checked on the volatile field so concurrent callers share one f.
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
        // Wraps the inflater that super.e0 returns.
        LayoutInflater inflater = super.e0(bundle);
        return LayoutInflater.from(new l0.b.a.b.a.h(inflater, this));
    }

    @Override
    public Context q() {
        return this.componentContext;
    }

    @Override
    public e0.a r() {
        e0.a factory = k0.d.a.b.e.t.d.t0(this);
        return factory != null ? factory : super.r();
    }
}
