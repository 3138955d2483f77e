/*
 * Fragment-level Hilt component that keeps its parent ViewModelComponent and its fragment, and
 * sends view-model factory requests to that parent. The ComponentBase argument is not kept.
 */
package app.di;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public final class FragmentComponent extends FragmentComponentBase
        implements dagger.hilt.android.components.FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint {
    public final ViewModelComponent viewModelComponent;
    public final Fragment fragment;

    public FragmentComponent(ViewModelComponent viewModelComponent, Fragment fragment, ComponentBase base) {
        super();
        this.viewModelComponent = viewModelComponent;
        this.fragment = fragment;
    }

    /** Hilt entry point: the fragment's view models come from its activity's factories. */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return viewModelComponent.getHiltInternalFactoryFactory();
    }
}
