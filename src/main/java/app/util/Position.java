package app.util;

/**
 * Instances compare by identity; no equals or hashCode is defined here.
 */
public final class Position {

    public final int top;
    public final int bottom;

    // Only the second and fourth arguments are kept.
    public Position(int start, int top, int end, int bottom) {
        this.top = top;
        this.bottom = bottom;
    }
}
