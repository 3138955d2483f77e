/*
 * Gson-mapped episode id read from the episode_id key and kept as a string. It starts as an empty
 * string, and the setter refuses null.
 */
package com.fendania.nextepisode.network.models.tvmaze.premium;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class EpisodeId {
    @SerializedName("episode_id")
    public String episodeId = "";

    public final String getEpisodeId() {
        return this.episodeId;
    }

    public final void setEpisodeId(String episodeId) {
        Intrinsics.checkParameterIsNotNull(episodeId, "<set-?>");
        this.episodeId = episodeId;
    }
}
