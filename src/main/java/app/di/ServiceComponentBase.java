/*
 * Empty abstract base that marks a service-level component as a Hilt generated component.
 */
package app.di;

import dagger.hilt.internal.GeneratedComponent;

public abstract class ServiceComponentBase implements GeneratedComponent {

}
