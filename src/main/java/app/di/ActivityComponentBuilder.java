/*
 * Activity-retained Hilt component. It holds the singleton component as its parent and owns one
 * ActivityRetainedLifecycle for its whole life. It builds each activity component as a
 * ViewModelComponent that points back to it, so the activity and its view models can reach the
 * singleton graph through this object.
 */
package app.di;

import android.app.Activity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;

public final class ActivityComponentBuilder extends ActivityComponentBuilderBase
        implements ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
{
    /**
     * Parent graph for this retained component, passed in by
     * SingletonComponent.retainedComponentBuilder().
     */
    public final SingletonComponent component;
    /**
     * Created once per retained component, so every call to getActivityRetainedLifecycle returns
     * this same object.
     */
    public final ActivityRetainedLifecycle lifecycle = ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();

    public ActivityComponentBuilder(SingletonComponent component, ComponentBase componentBase) {
        this.component = component;
    }

    /** Hilt entry point: builds the component of an activity under this retained one. */
    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
        return new dagger.hilt.android.internal.builders.ActivityComponentBuilder() {
            private Activity activity;

            @Override
            public dagger.hilt.android.internal.builders.ActivityComponentBuilder activity(Activity activity) {
                // Kept until build(); a builder keeps only the last activity passed to it.
                this.activity = activity;
                return this;
            }

            @Override
            public dagger.hilt.android.components.ActivityComponent build() {
                // Passes this retained component as parent; if activity() was never called, the
                // new component receives a null activity.
                return new ViewModelComponent(ActivityComponentBuilder.this, activity, null);
            }
        };
    }

    /** Hilt entry point: the lifecycle that tells when this retained component is cleared. */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return lifecycle;
    }
}
