package com.fendania.nextepisode.network.models.tvmaze.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The API key and user name that pairing with TVmaze returns; a missing field reads as an empty string.
 */
@JsonClass(generateAdapter = true)
class ApiKey(
    @Json(name = "apikey") val apiKey: String = "",
    val username: String = ""
)
