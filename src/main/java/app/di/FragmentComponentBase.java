package app.di;

/**
 * Empty base for fragment components that carries only one interface.
 */
public abstract class FragmentComponentBase implements l0.b.b.a
{

}
