/*
 * Holds one TV show as a Realm object: its ids, display text, image URLs, genres, episodes, next
 * episode, schedule and a colour. equals and hashCode compare by value over all 21 stored fields,
 * so identical data means equal objects, and a change to any one field, including nested episodes,
 * makes them unequal.
 */
package app.model

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Realm needs an open class and a no-argument constructor; the defaults on every parameter give
 * Kotlin that constructor. premiered, officialSite and summary may be null, and rating is kept as
 * text.
 */
open class Show2 (
    @PrimaryKey var showId: Int = 0,
    var tvdbId: Int = 0,
    var url: String = "",
    var name: String = "",
    var status: String = "",
    var genres: RealmList<String> = RealmList(),
    var weight: Int = 0,
    var premiered: String? = "",
    var rating: String = "0.0",
    var network: String = "",
    var smallImageUrl: String = "",
    var bigImageUrl: String = "",
    var backgroundImageUrl: String = "",
    var logo: String = "",
    var officialSite: String? = "",
    var summary: String? = "",
    var episodes: RealmList<Episode2> = RealmList(),
    var nextEpisode: NextEpisode? = null,
    var lastUpdated: String = "",
    var backgroundColor: Int = 0,
    var schedule: RealmList<String> = RealmList()
) : RealmObject() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Managed Realm objects are generated proxy subclasses, so a managed and an unmanaged
        // Show2 with the same fields compare unequal here.
        if (javaClass != other?.javaClass) return false

        other as Show2

        // Every stored field takes part, so two copies of one show differ once any episode,
        // lastUpdated or backgroundColor differs.
        if (showId != other.showId) return false
        if (tvdbId != other.tvdbId) return false
        if (url != other.url) return false
        if (name != other.name) return false
        if (status != other.status) return false
        // RealmList equality compares elements in order, so the same genres in a different order
        // make two shows unequal.
        if (genres != other.genres) return false
        if (weight != other.weight) return false
        if (premiered != other.premiered) return false
        if (rating != other.rating) return false
        if (network != other.network) return false
        if (smallImageUrl != other.smallImageUrl) return false
        if (bigImageUrl != other.bigImageUrl) return false
        if (backgroundImageUrl != other.backgroundImageUrl) return false
        if (logo != other.logo) return false
        if (officialSite != other.officialSite) return false
        if (summary != other.summary) return false
        // Episode lists are compared element by element through Episode2's own equals, so how deep
        // this check goes depends on that class.
        if (episodes != other.episodes) return false
        // Two shows with no next episode, both null, count as equal on this field.
        if (nextEpisode != other.nextEpisode) return false
        if (lastUpdated != other.lastUpdated) return false
        if (backgroundColor != other.backgroundColor) return false
        if (schedule != other.schedule) return false

        return true
    }

    /**
     * Must fold the same fields as equals. Each step is 31 * result + field hash, wrapping on Int
     * overflow; showId 1, tvdbId 2 gives 31 * 1 + 2 = 33 after the second step.
     */
    override fun hashCode(): Int {
        var result = showId
        result = 31 * result + tvdbId
        result = 31 * result + url.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + genres.hashCode()
        result = 31 * result + weight
        // Nullable fields contribute 0 when null, the same convention used for officialSite,
        // summary and nextEpisode.
        result = 31 * result + (premiered?.hashCode() ?: 0)
        result = 31 * result + rating.hashCode()
        result = 31 * result + network.hashCode()
        result = 31 * result + smallImageUrl.hashCode()
        result = 31 * result + bigImageUrl.hashCode()
        result = 31 * result + backgroundImageUrl.hashCode()
        result = 31 * result + logo.hashCode()
        result = 31 * result + (officialSite?.hashCode() ?: 0)
        result = 31 * result + (summary?.hashCode() ?: 0)
        // A list's hash combines its elements' hashes, so Episode2's hashCode must agree with its
        // equals for this method to stay consistent with equals.
        result = 31 * result + episodes.hashCode()
        result = 31 * result + (nextEpisode?.hashCode() ?: 0)
        result = 31 * result + lastUpdated.hashCode()
        result = 31 * result + backgroundColor
        result = 31 * result + schedule.hashCode()
        return result
    }
}
