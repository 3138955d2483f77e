package app.di;

/**
 * Empty base for service components that carries only one interface.
 */
public abstract class ServiceComponentBase implements l0.b.b.a {

}
