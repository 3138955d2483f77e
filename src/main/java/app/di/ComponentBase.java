/*
 * Empty base type passed to component constructors, which ignore it.
 */
package app.di;

public abstract class ComponentBase {}
