/*
 * Wraps one required Show, rejecting null at construction; getShow returns that same instance.
 */
package com.fendania.nextepisode.network.models.tvmaze.shows;

import kotlin.jvm.internal.Intrinsics;

public final class ShowItem {

    public final Show show;

    public ShowItem(Show show) {
        Intrinsics.checkParameterIsNotNull(show, "show");
        this.show = show;
    }

    public final Show getShow() {
        return this.show;
    }
}
