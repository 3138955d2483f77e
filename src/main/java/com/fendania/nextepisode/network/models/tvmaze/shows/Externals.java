package com.fendania.nextepisode.network.models.tvmaze.shows;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Externals {
    public final String thetvdb;

    /**
     * Mask 1 selects the default, so thetvdb becomes an empty string instead of null and passes
     * the non-null check.
     */
    public Externals() {
        this(null, 1, null);
    }

    // Default-argument constructor: a set bit in mask selects that parameter's default value.
    public Externals(String thetvdb, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : thetvdb);
    }

    public Externals(String thetvdb) {
        Intrinsics.checkParameterIsNotNull(thetvdb, "thetvdb");
        this.thetvdb = thetvdb;
    }

    public final String getThetvdb() {
        return this.thetvdb;
    }
}
