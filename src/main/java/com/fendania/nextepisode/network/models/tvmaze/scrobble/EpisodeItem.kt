/*
 * Moshi model of a marked episode: snake_case and underscore JSON keys map to camelCase
 * properties; ids, type and timestamp default to 0.
 */
package com.fendania.nextepisode.network.models.tvmaze.scrobble

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EpisodeItem(
    @Json(name = "episode_id")
    val episodeId: Int = 0,
    val type: Int = 0,
    @Json(name = "marked_at")
    val markedAt: Int = 0,
    @Json(name = "_embedded")
    val embedded: EpisodeItemEmbed
)
