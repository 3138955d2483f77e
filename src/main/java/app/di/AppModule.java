package app.di;

/**
 * Empty class with no fields, methods or bindings of its own.
 */
public final class AppModule
{

}
