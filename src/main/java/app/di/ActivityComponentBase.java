package app.di;

/**
 * Empty marker base that activity components extend through the interface.
 */
public abstract class ActivityComponentBase implements l0.b.b.a
{
}
