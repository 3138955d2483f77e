/*
 * Gives a bottom-sheet dialog Hilt injection. On attach it wraps the host context in a component
 * context, builds the fragment component once and copies shared preferences into the subclass.
 * getContext and the layout inflater both go through that wrapped context, so views and view
 * models resolve against the same component. Injection casts the instance to FilterDialogFragment,
 * so any other subclass fails with ClassCastException on attach.
 */
package app.showlist.inject;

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

public abstract class HiltBottomSheetBase extends BottomSheetDialogFragment implements GeneratedComponentManager<Object> {
    public ContextWrapper componentContext;
    /**
     * Created lazily by generatedComponent. Being volatile lets the double-checked lock publish a
     * fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
    }

    @Override
    public void onAttach(Activity activity) {
        // The first attach, while componentContext is still null, always passes the check below. A
        // later attach whose wrapped context resolves to a different activity fails it with
        // IllegalStateException.
        boolean attachedToSameActivity = true;
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            attachedToSameActivity = false;
        }
        Preconditions.checkState(attachedToSameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
    }

    // Wraps the context once and injects the dialog's dependencies.
    public final void initContext() {
        if (this.componentContext == null) {
            // Uses super.getContext() because getContext() here returns componentContext, which is still null at
            // this point.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The null check above guards both the wrapping and the injection, so a second
            // onAttach neither rewraps the context nor reinjects.
            FragmentComponent fragmentComponent = (FragmentComponent) generatedComponent();
            ((FilterDialogFragment) this).sharedPreferences = fragmentComponent.viewModelComponent.parentComponent.component.getPreferences();
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked on the volatile field so concurrent callers share one manager.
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
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // Wraps the inflater that super.onGetLayoutInflater returns.
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public Context getContext() {
        // Returns null until the first onAttach, so callers before attachment get null rather than
        // the platform context.
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Prefers the Hilt view model factory built over the inherited default, and uses the
        // inherited one when Hilt returns null.
        ViewModelProvider.Factory factory = DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
        return factory != null ? factory : super.getDefaultViewModelProviderFactory();
    }
}
