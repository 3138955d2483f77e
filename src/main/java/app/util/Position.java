package app.util;

/**
 * Instances compare by identity; no equals or hashCode is defined here.
 */
public final class Position {

    public final int horizontal;
    public final int vertical;

    // Only the second and fourth arguments are kept.
    public Position(int start, int horizontal, int end, int vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }
}
