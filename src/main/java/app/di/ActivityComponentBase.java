/*
 * Abstract base that marks the activity-level component as a Hilt generated component.
 */
package app.di;

import dagger.hilt.internal.GeneratedComponent;

public abstract class ActivityComponentBase implements GeneratedComponent
{
}
