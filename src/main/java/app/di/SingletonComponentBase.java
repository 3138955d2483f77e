/*
 * Empty abstract base that marks the singleton component as a Hilt generated component.
 */
package app.di;

import dagger.hilt.internal.GeneratedComponent;

public abstract class SingletonComponentBase implements GeneratedComponent
{
}
