/*
 * Builder takes the activity-level component at construction and the SavedStateHandle through
 * savedStateHandle, and build wraps both in a ViewModelCImpl. getHiltViewModelMap then turns each
 * assisted-factory provider of that component into a plain view-model provider that is bound to
 * the stored handle. The map is rebuilt on every call, and its entries create a view model only
 * when they are called.
 */
package app.di;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Hilt view-model component: one per view model, built with the view model's SavedStateHandle. It
 * hands each view model of the activity's factory map to Hilt's view-model factory, made by its
 * assisted factory with that handle.
 */
public final class ViewModelCImpl implements ViewModelComponent, GeneratedComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    /**
     * Source of the key-to-factory map; all view-model factories reach their dependencies through
     * it.
     */
    public final app.di.ViewModelComponent activityComponent;
    /**
     * Shared by every view model made through this component's map.
     */
    public final SavedStateHandle savedStateHandle;

    public ViewModelCImpl(app.di.ViewModelComponent activityComponent, SavedStateHandle savedStateHandle) {
        this.activityComponent = activityComponent;
        this.savedStateHandle = savedStateHandle;
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
        // A new map on each call, so changing it does not touch the activity component's map or
        // any earlier result.
        Map<String, Provider<ViewModel>> map = new HashMap<>();
        for (Map.Entry<String, Provider<ViewModelAssistedFactory<? extends ViewModel>>> entry
                : activityComponent.getViewModelProviders().entrySet()) {
            Provider<ViewModelAssistedFactory<? extends ViewModel>> factoryProvider = entry.getValue();
            // The lambda captures the loop-local factoryProvider, so each key keeps its own
            // factory. The factory is fetched and create is called only when that view model is
            // asked for, not while the map is built.
            map.put(entry.getKey(), () -> factoryProvider.get().create(savedStateHandle));
        }
        return map;
    }

    /** Builds a ViewModelCImpl for the SavedStateHandle Hilt's factory hands in. */
    public static final class Builder implements ViewModelComponentBuilder {
        private final app.di.ViewModelComponent activityComponent;
        /**
         * Stays null until savedStateHandle is called; build passes on whatever is set, null
         * included.
         */
        private SavedStateHandle savedStateHandle;

        public Builder(app.di.ViewModelComponent activityComponent) {
            this.activityComponent = activityComponent;
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = handle;
            return this;
        }

        @Override
        public ViewModelComponent build() {
            return new ViewModelCImpl(activityComponent, savedStateHandle);
        }
    }
}
