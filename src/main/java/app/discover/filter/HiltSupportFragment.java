/*
 * Gives ShowDiscoverFragment a Hilt component in the same way as the bottom-sheet base does. On
 * first attach it wraps the context, builds the component and stores a DoubleCheck lazy over the
 * singleton preferences provider, rather than a resolved instance. The preferences are therefore
 * fetched on the first get(), and that same instance is returned afterwards. The component manager
 * is built once under a lock, and inflation, getContext and view-model creation all go through
 * Hilt.
 */
package app.discover.filter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.fendania.nextepisode.feature.discover.ShowDiscoverFragment;

import androidx.lifecycle.ViewModelProvider;

import app.di.BaseListFragment;
import app.di.SingletonComponent;
import app.di.FragmentComponent;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.internal.DoubleCheck;


public abstract class HiltSupportFragment extends BaseListFragment implements GeneratedComponentManager<Object> {

	public ContextWrapper componentContext;

	public volatile FragmentComponentManager componentManager;

	public final Object componentLock = new Object();

	public HiltSupportFragment(int contentLayoutId) {
		// The content layout id is passed straight to BaseListFragment.
		super(contentLayoutId);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		ContextWrapper contextWrapper = this.componentContext;
		// Passes on the first attach or when the wrapped context leads back to the same activity.
		// Reattaching to a different activity fails here.
		Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		injectOnce();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		injectOnce();
	}

	// Wraps the host context and injects the fragment's lazy dependency on first attach.
	public final void injectOnce() {
		// Reached from both onAttach forms. The null check keeps the wrapping and injection to a single
		// run.
		if (componentContext == null) {
			// super.getContext() gives the host context because getContext below returns this
			// still-null wrapper.
			this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			// The cast on the next line means only ShowDiscoverFragment can extend this class
			// without failing on attach.
			FragmentComponent component = (FragmentComponent) generatedComponent();
			((ShowDiscoverFragment) this).sharedPreferences = DoubleCheck.lazy(SingletonComponent.getSharedPreferencesProvider(component.viewModelComponent.parentComponent.component));
		}
	}

	@Override
	public final Object generatedComponent() {
		if (this.componentManager == null) {
			synchronized (this.componentLock) {
				if (this.componentManager == null) {
					// Built at most once: the volatile read skips the lock once a manager exists.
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
		// Null until the first attach has run injectOnce.
		return componentContext;
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		ViewModelProvider.Factory factory = DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
		if (factory != null) {
			return factory;
		}
		return super.getDefaultViewModelProviderFactory();
	}
}
