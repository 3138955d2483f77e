/*
 * Abstract base that joins Hilt's ActivityRetainedComponent and GeneratedComponent types for the
 * retained component.
 */
package app.di;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;

public abstract class ActivityComponentBuilderBase implements ActivityRetainedComponent, GeneratedComponent
{
}
