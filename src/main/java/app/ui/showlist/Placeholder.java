/*
 * An empty final class that declares no fields or methods.
 */
package app.ui.showlist;

public final class Placeholder {}
