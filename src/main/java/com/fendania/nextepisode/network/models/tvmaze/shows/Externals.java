package com.fendania.nextepisode.network.models.tvmaze.shows;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Externals {
    public final String thetvdb;

    /**
     * Mask 1 selects the default, so thetvdb becomes an empty string instead of null.
     */
    public Externals() {
        this(null, 1, null);
    }

    // Default-argument constructor: a set bit in mask selects that parameter's default value.
    public Externals(String thetvdb, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : thetvdb);
    }

    public Externals(String thetvdb) {
        this.thetvdb = thetvdb;
    }

    public final String getThetvdb() {
        return this.thetvdb;
    }
}
