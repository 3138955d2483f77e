/*
 * Mutable holder for a list of episodes. The constructor and the setter both reject null, though
 * an empty list is accepted, and getEpisodes returns the stored list itself.
 */
package com.fendania.nextepisode.network.models.tvmaze.shows;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Embedded {
    public List<Episode> episodes;

    public Embedded(List<Episode> episodes) {
        Intrinsics.checkParameterIsNotNull(episodes, "episodes");
        this.episodes = episodes;
    }

    public final List<Episode> getEpisodes() {
        return this.episodes;
    }

    public final void setEpisodes(List<Episode> episodes) {
        Intrinsics.checkParameterIsNotNull(episodes, "<set-?>");
        this.episodes = episodes;
    }
}
