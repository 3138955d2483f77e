/*
 * Models a TVmaze show whose fields Gson fills, with @SerializedName mapping "_embedded" to
 * embedded, and adds computed getters that turn nullable or raw fields into display text. Each
 * getter has its own fallback when its source is missing: an empty string, the name alone, NA or
 * 0. Because of this, callers can use the results without null checks.
 */
package com.fendania.nextepisode.network.models.tvmaze.shows

import android.content.Context
import android.text.Html
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.fendania.nextepisode.R
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

class Show(
    val id: String,
    val url: String,
    val name: String,
    val status: String,
    val type: String,
    val genres: List<String> = ArrayList(),
    val weight: Int = 0,
    val premiered: String? = null,
    val rating: Rating? = null,
    val network: Network? = null,
    var webChannel: WebChannel? = null,
    val externals: Externals? = null,
    val image: Image? = null,
    @field:SerializedName("_embedded") val embedded: Embedded? = null,
    val officialSite: String? = "",
    val summary: String? = null,
    var logo: String? = "",
    var background: String? = ""
) {
    /**
     * Read by Gson from the show's "schedule"; null when the answer has none.
     */
    val schedule: Schedule? = null

    /**
     * Prefers the broadcast network's name, then the web channel's name, and gives an empty string
     * when neither is set.
     */
    val channel: String
        get() = network?.name ?: webChannel?.name ?: ""


    val genresFormatted: String
        get() = TextUtils.join(" | ", genres)

    fun getImage(original: Boolean): String {
        return image?.let {
            if (original) {
                it.getOriginalImage()
            } else {
                it.getMediumImage()
            }
        }?: ""
    }

    val logoSafe: String
        get() = logo ?: ""
    val backgroundImage: String
        get() = background ?: ""

    /**
     * Appends the premiere year to the name, so name "X" with premiered "2011-04-17" gives "X
     * (2011)". premiered must be in yyyy-MM-dd form, or LocalDate.parse throws.
     */
    val premieredFormattedYear: String
        get() = if (!premiered.isNullOrEmpty()) {
            val dateFormatter = DateTimeFormatter.ISO_LOCAL_DATE
            val localDate = LocalDate.parse(premiered, dateFormatter)
            val yearFormatter = DateTimeFormatter.ofPattern("yyyy")
            String.format("%s (%s%s", name, localDate.format(yearFormatter), ')')
        } else {
            name
        }

    /**
     * A missing rating or an average of exactly 0.0 shows NA. Any other average is shown with one
     * decimal and locale grouping, so 1234.56 gives "1,234.6" in a US locale.
     */
    val ratingFormatted: String
        get() = if(rating == null || rating.average == 0.0){
            NA
        } else {
            String.format(Locale.getDefault(), "%1$,.1f", rating?.average)
        }

    /**
     * Unlike ratingFormatted, this keeps the raw number and uses 0.0 when the rating is missing.
     */
    val ratingSimple: Double
        get() = rating?.average ?: 0.0

    fun getSummaryFormatted(context: Context): String {
        return if (!summary.isNullOrEmpty()) {
            Html.fromHtml(summary, Html.FROM_HTML_MODE_LEGACY).toString().trim()
        } else {
            context.getString(R.string.no_description_available)
        }
    }

    /**
     * Zero when externals or its thetvdb value is missing.
     */
    val thetvdbId: Int
        get() = externals?.thetvdb?.toInt() ?: 0


    companion object {
        /**
         * The placeholder returned by ratingFormatted; only this class can reassign it.
         */
        var NA: String = "na"
            private set
    }
}
