/*
 * Email payload; EmailJsonAdapter falls back to these defaults for keys missing from the JSON.
 */
package com.fendania.nextepisode.network.models.tvmaze.auth

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Email(
    val email: String = "",
    val emailConfirmation: Boolean = true
)
