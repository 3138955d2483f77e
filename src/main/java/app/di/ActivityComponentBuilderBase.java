package app.di;

/**
 * Empty base for activity component builders that carries two interfaces.
 */
public abstract class ActivityComponentBuilderBase implements l0.b.a.a.a, l0.b.b.a
{
}
