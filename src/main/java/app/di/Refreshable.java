/*
 * Single-method contract for screens that can reload their content on demand.
 */
package app.di;

public interface Refreshable {
    void refresh();
}
