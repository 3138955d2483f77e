/*
 * Holds one TV episode and turns its nullable fields into display strings: a missing airstamp or
 * image becomes an empty string, and the HTML summary becomes plain text or a localized fallback.
 */
package com.fendania.nextepisode.network.models.tvmaze.shows

import android.content.Context
import android.text.Html
import com.fendania.nextepisode.R

class Episode(
    val id: String,
    val url: String,
    val name: String = "",
    val season: Int = 0,
    val number: Int = 0,
    private val airstamp: String? = null,
    val runtime: Int = 0,
    private val image: Image? = null,
    private val summary: String? = null
) {
    fun getAirstamp(): String = airstamp ?: ""

    /**
     * original picks the full-size picture, otherwise the medium one; an episode with no image
     * gives an empty string.
     */
    fun getImageFormatted(original: Boolean): String {
        return image?.let {
            if (original) {
                it.getOriginalImage()
            } else {
                it.getMediumImage()
            }
        }?: ""
    }

    fun getSummary(context: Context): String =
        if (!summary.isNullOrEmpty()) {
            // fromHtml drops the tags and decodes entities, and trim removes the whitespace left
            // around block tags, so "<p>Hi</p>" becomes "Hi".
            Html.fromHtml(summary, Html.FROM_HTML_MODE_LEGACY).toString().trim()
        } else {
            context.getString(R.string.no_description_available)
        }
}
