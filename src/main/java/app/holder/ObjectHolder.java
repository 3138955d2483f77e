/*
 * Holds one shared ObjectHolder, created when the class first loads.
 */
package app.holder;

public final class ObjectHolder {
    public static final ObjectHolder instance = new ObjectHolder();
}
