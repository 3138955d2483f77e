/*
 * Gson reads the JSON key _embedded into the person package's Embedded, which carries one Show;
 * the field stays null when that key is absent.
 */
package com.fendania.nextepisode.network.models.tvmaze.person;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.google.gson.annotations.SerializedName;

public final class CastCredits {
    @SerializedName("_embedded")
    public Embedded embedded;

    public CastCredits() {
    }

    // Default-argument constructor: a set bit in mask selects that parameter's default value.
    public CastCredits(Embedded embedded, int mask, DefaultConstructorMarker marker) {
        // Mask bit 1 swaps the argument for null, so the result matches the no-arg constructor.
        this((mask & 1) != 0 ? null : embedded);
    }

    public CastCredits(Embedded embedded) {
        this.embedded = embedded;
    }

    public final Embedded getEmbedded() {
        return this.embedded;
    }
}
