/*
 * Service-level component that keeps only a reference to the singleton component it was built
 * from.
 */
package app.di;

import android.app.Service;

public final class ServiceComponentBuilder extends ServiceComponentBase
{
    public final SingletonComponent component;

    public ServiceComponentBuilder(SingletonComponent component, Service service) {
        this.component = component;
    }
}
