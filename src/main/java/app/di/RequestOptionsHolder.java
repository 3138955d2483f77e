/*
 * Hands Hilt the app's root component: get() wraps the stored application in an
 * ApplicationContextModule and builds a new SingletonComponent from it on every call.
 */
package app.di;

import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

public class RequestOptionsHolder implements ComponentSupplier {
    public RequestOptionsHolder(BaseApplication options) {
        this.options = options;
    }

    public final BaseApplication options;

    /** Builds the app's singleton component; Hilt's ApplicationComponentManager calls it once. */
    @Override
    public Object get() {
        return new SingletonComponent(new ApplicationContextModule(options), null);
    }
}
