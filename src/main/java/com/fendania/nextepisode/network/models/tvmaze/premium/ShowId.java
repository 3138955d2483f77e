/*
 * Gson-mapped show id read from the show_id key and kept as a string. Every path keeps it
 * non-null: the field starts as an empty string, the masked constructor substitutes one, and the
 * one-argument constructor and the setter throw on null.
 */
package com.fendania.nextepisode.network.models.tvmaze.premium;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ShowId {
    @SerializedName("show_id")
    public String showId = "";

    public ShowId() {
    }

    // Default-argument constructor: a set bit in mask selects that parameter's default value.
    public ShowId(String showId, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : showId);
    }

    public ShowId(String showId) {
        Intrinsics.checkParameterIsNotNull(showId, "showId");
        this.showId = showId;
    }

    public final String getShowId() {
        return this.showId;
    }

    public final void setShowId(String showId) {
        Intrinsics.checkParameterIsNotNull(showId, "<set-?>");
        this.showId = showId;
    }
}
