package app.di;

/**
 * Empty base the singleton component extends for its interface.
 */
public abstract class SingletonComponentBase implements l0.b.b.a
{
}
