/*
 * Single token string; a JSON object without "token" yields the empty default.
 */
package com.fendania.nextepisode.network.models.tvmaze.auth

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Token(
    val token: String = ""
)
