/*
 * Holds one integer count for the running row, fixed at construction.
 */
package app.ui.sections;

public final class RunningRow {
    public final int count;

    public RunningRow(int count) {
        this.count = count;
    }
}
