package app.discover.filter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.fendania.nextepisode.feature.discover.ShowDiscoverFragment;

import j0.q.e0;

import app.di.BaseListFragment;
import app.tracker.shows.di.ComponentProviders;
import app.di.FragmentComponent;
import app.tracker.shows.di.FragmentComponentImpl;

import l0.b.a.b.a.h;

/**
 * Base for ShowDiscoverFragment. The injection casts to that class, so no other subclass can pass
 * injectOnce.
 */
public abstract class HiltSupportFragment extends BaseListFragment implements l0.b.b.b<Object> {

	public ContextWrapper componentContext;

	public volatile l0.b.a.b.a.f componentManager;

	public final Object componentLock = new Object();

	public HiltSupportFragment(int contentLayoutId) {
		super(contentLayoutId);
	}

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

	// Wraps the host context and injects the fragment's lazy dependency on first attach.
	public final void injectOnce() {
		// Reached from both S and T. The null check keeps the wrapping and injection to a single
		// run.
		if (componentContext == null) {
			this.componentContext = new h(super.q(), this);
			FragmentComponent component = (FragmentComponent) c();
			((ShowDiscoverFragment) this).injectedLazy = l0.c.a.a(ComponentProviders.create(((FragmentComponentImpl) component).activityComponent.retainedComponent.singletonComponent));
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
		// Unlike the bottom-sheet base, this wraps the result of y() rather than super.e0.
		LayoutInflater inflater = y();
		return LayoutInflater.from(new h(inflater, this));
	}

	@Override
	public Context q() {
		// Null until the first attach.
		return componentContext;
	}

	@Override
	public e0.a r() {
		e0.a factory = k0.d.a.b.e.t.d.t0(this);
		if (factory != null) {
			return factory;
		}
		return super.r();
	}
}
