/*
 * Wraps a SingletonComponent so child components can reach it; the ComponentBase argument is not
 * stored.
 */
package app.di;

public final class ComponentHolder {
    public final SingletonComponent component;

    public ComponentHolder(SingletonComponent singletonComponent, ComponentBase base) {
        this.component = singletonComponent;
    }
}
