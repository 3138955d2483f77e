package com.fendania.nextepisode.network.models.tvmaze.shows;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Rating {
    public final double average;

    public Rating() {
        // Mask 1 selects the default, so a no-argument Rating has average 0.0.
        this(0.0, 1, null);
    }

    // Default-argument constructor: a set bit in mask selects that parameter's default value.
    public Rating(double average, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0.0 : average);
    }

    public Rating(double average) {
        this.average = average;
    }

    public final double getAverage() {
        return this.average;
    }
}
