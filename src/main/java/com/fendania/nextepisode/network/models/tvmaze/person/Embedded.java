/*
 * Carries the single Show embedded in a cast-credit response; the constructor rejects a null show.
 */
package com.fendania.nextepisode.network.models.tvmaze.person;

import com.fendania.nextepisode.network.models.tvmaze.shows.Show;

import kotlin.jvm.internal.Intrinsics;

public final class Embedded {
    public final Show show;

    public Embedded(Show show) {
        Intrinsics.checkParameterIsNotNull(show, "show");
        this.show = show;
    }

    public final Show getShow() {
        return this.show;
    }
}
