package app.di;

/**
 * Keeps the app-wide singleton component for components created beneath it.
 */
public final class ActivityComponentBuilder extends ActivityComponentBuilderBase
{
    public final SingletonComponent component;

    public ActivityComponentBuilder(SingletonComponent component, ComponentBase componentBase) {
        this.component = component;
    }

}
