/*
 * Gives the filter sheet a Hilt component. On first attach it wraps the host context, builds the
 * fragment component and copies the preferences from the component chain into
 * FilterDialogFragment.sharedPreferences. The component manager is created once under a lock and
 * reused. getContext and layout inflation both go through the wrapped context, and view models
 * come from Hilt's fragment factory layered over the default one.
 */
package app.discover.filter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import app.di.FragmentComponent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class HiltBottomSheetFragment extends BottomSheetDialogFragment implements GeneratedComponentManager<Object> {

	public ContextWrapper componentContext;

	public volatile FragmentComponentManager componentManager;

	public final Object componentLock = new Object();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		ContextWrapper contextWrapper = this.componentContext;
		// Passes on the first attach, when nothing is wrapped yet. On a later attach it passes
		// only when the same activity is found behind the wrapped context.
		Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		injectOnce();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		injectOnce();
	}

	// Wraps the host context and injects the dialog's preferences on first attach.
	public final void injectOnce() {
		// A second onAttach finds the wrapper set and does nothing, so injection runs once per
		// instance.
		if (componentContext == null) {
			// super.getContext() is needed here because this class's getContext returns the
			// wrapper, which is still null at this point.
			this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			// The cast on the next line throws ClassCastException on attach for any subclass other
			// than FilterDialogFragment.
			FragmentComponent component = (FragmentComponent) generatedComponent();
			((FilterDialogFragment) this).sharedPreferences = component.viewModelComponent.parentComponent.component.getPreferences();
		}
	}

	@Override
	public final Object generatedComponent() {
		// Double-checked locking: the volatile field lets the unlocked check see a manager
		// published by another thread, and the lock stops two managers from being built.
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
		return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
	}

	@Override
	public Context getContext() {
		// Null before the first attach. After that it returns the wrapper, not the host context.
		return componentContext;
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// The Hilt factory wraps the default one, which it uses for view models it does not know.
		ViewModelProvider.Factory factory = DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
		if (factory != null) {
			return factory;
		}
		return super.getDefaultViewModelProviderFactory();
	}
}
