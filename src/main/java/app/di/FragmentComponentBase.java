/*
 * Empty abstract base that marks a fragment-level component as a Hilt generated component.
 */
package app.di;

import dagger.hilt.internal.GeneratedComponent;

public abstract class FragmentComponentBase implements GeneratedComponent
{

}
