package app.di;

import androidx.fragment.app.Fragment;

public final class FragmentComponent extends FragmentComponentBase {
    public final ViewModelComponent viewModelComponent;
    public final Fragment fragment;

    /**
     * Links the fragment to its view-model component; the base argument is not stored.
     */
    public FragmentComponent(ViewModelComponent viewModelComponent, Fragment fragment, ComponentBase base) {
        super();
        this.viewModelComponent = viewModelComponent;
        this.fragment = fragment;
    }
}
