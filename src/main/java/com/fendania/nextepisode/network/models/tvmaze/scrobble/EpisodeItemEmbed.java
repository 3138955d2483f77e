/*
 * Holds the single Episode nested under a scrobbled episode item; its constructor parameter is
 * bound to the JSON key "episode".
 */
package com.fendania.nextepisode.network.models.tvmaze.scrobble;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import com.fendania.nextepisode.network.models.tvmaze.shows.Episode;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class EpisodeItemEmbed {

    public final Episode episode;

    public EpisodeItemEmbed(@Json(name = "episode") Episode episode) {
        // A null episode is rejected at construction, so the field is never null.
        Intrinsics.checkNotNullParameter(episode, "episode");
        this.episode = episode;
    }
}
