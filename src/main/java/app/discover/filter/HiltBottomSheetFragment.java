package app.discover.filter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import j0.q.e0;

import k0.d.a.c.r.h;
import app.di.FragmentComponent;
import app.tracker.shows.di.FragmentComponentImpl;

/**
 * Base for FilterDialogFragment. The dependency is assigned through a cast, so only a
 * FilterDialogFragment can get past injectOnce.
 */
public abstract class HiltBottomSheetFragment extends h implements l0.b.b.b<Object> {

	public ContextWrapper componentContext;

	public volatile l0.b.a.b.a.f componentManager;

	public final Object componentLock = new Object();

	@Override
	public void S(Activity activity) {
		I = true;

		ContextWrapper contextWrapper = this.componentContext;
		// Passes on the first attach, when no context has been wrapped yet, or when the wrapped
		// context resolves to the same activity.
		k0.d.a.b.e.t.d.D(contextWrapper == null || l0.b.a.b.a.f.b(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		injectOnce();
	}

	@Override
	public void T(Context context) {
		super.T(context);
		injectOnce();
	}

	// Wraps the host context and injects the dialog's preferences on first attach.
	public final void injectOnce() {
		// Both attach paths call this method. The null check keeps the wrapping and injection to a
		// single run.
		if (componentContext == null) {
			this.componentContext = new l0.b.a.b.a.h(super.q(), this);
			FragmentComponent component = (FragmentComponent) c();
			((FilterDialogFragment) this).sharedPreferences = ((FragmentComponentImpl) component).activityComponent.retainedComponent.singletonComponent.sharedPreferences();
		}
	}

	@Override
	public final Object c() {
		// Double-checked locking. The volatile field makes sure another thread sees a fully
		// constructed manager.
		if (this.componentManager == null) {
			synchronized (this.componentLock) {
				if (this.componentManager == null) {
					this.componentManager = new l0.b.a.b.a.f(this);
				}
			}
		}
		return componentManager.c();
	}

	@Override
	public LayoutInflater e0(Bundle savedInstanceState) {
		LayoutInflater inflater = super.e0(savedInstanceState);
		return LayoutInflater.from(new l0.b.a.b.a.h(inflater, this));
	}

	@Override
	public Context q() {
		// Null until the first attach.
		return componentContext;
	}

	@Override
	public e0.a r() {
		// A factory from t0 takes precedence, and super.r() is used only when t0 returns null.
		e0.a factory = k0.d.a.b.e.t.d.t0(this);
		if (factory != null) {
			return factory;
		}
		return super.r();
	}
}
