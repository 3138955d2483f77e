/*
 * Flattens a ShowListSections model into one mixed list of section headers and single show rows,
 * and binds each element to its own view holder in a RecyclerView. Setting `model` builds that
 * list in a fixed order and passes it to ListAdapter.submitList, which diffs it against the
 * previous list with ShowListDiffCallback. getItemViewType maps each element's class to an integer
 * code, onCreateViewHolder inflates the layout for that code and onBindViewHolder fills it, so the
 * three must use the same codes. Show rows also attach Realm change listeners for their episode
 * counts and list entry, and detach the previous ones when a holder is reused.
 */
package app.ui.showlist

import android.content.Context
import android.content.SharedPreferences
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.firebase.analytics.FirebaseAnalytics
import com.fendania.nextepisode.R
import app.model.Show2
import com.fendania.nextepisode.feature.userlist.ShowListFragment
import app.ui.sections.InProgressSection
import app.ui.sections.WatchedSection
import app.ui.sections.RunningRow
import app.ui.sections.ShowListSections
import app.ui.sections.UnwatchedSection
import app.ui.sections.UpcomingSection
import app.data.model.Episode2
import app.data.model.ShowEpisodeCount
import app.data.model.ShowListRealm
import app.details.UserListMenuClickListener
import app.showlist.viewholder.InProgressViewHolder
import app.showlist.viewholder.ShowViewHolder as NextEpisodeViewHolder
import app.showlist.viewholder.PinnedViewHolder
import app.showlist.viewholder.RunningHeaderViewHolder
import app.showlist.viewholder.ShowLongClickListener
import app.showlist.viewholder.ShowPinListener
import app.showlist.viewholder.UnwatchedViewHolder
import app.showlist.viewholder.UpcomingViewHolder
import app.ui.EpisodeProgressDrawable
import io.realm.Realm
import io.realm.RealmChangeListener
import io.realm.kotlin.where
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlin.math.roundToInt
import unnamed.ItemClickListener

/**
 * The SharedPreferences, FirebaseAnalytics and fragment given here are not used directly for
 * binding; onCreateViewHolder hands them to the view holders it creates.
 */
class ShowListAdapter(
        private val preferences: SharedPreferences,
        private val analytics: FirebaseAnalytics,
        val fragment: ShowListFragment
) : ListAdapter<Any, RecyclerView.ViewHolder>(ShowListDiffCallback()) {

    /**
     * Holds the last list built by the model setter; binding reads ListAdapter's currentList and
     * getItem instead.
     */
    private var items = arrayListOf<Any>()

    override fun getItemViewType(position: Int): Int {
        // Codes must match the branches in onCreateViewHolder and onBindViewHolder; 3 is not used,
        // and an element of any other class yields -1.
        return when (currentList[position]) {
            is Show2 -> 0
            is UnwatchedSection -> 1
            is UpcomingSection -> 2
            is InProgressSection -> 4
            is WatchedSection -> 5
            is RunningRow -> 6
            else -> -1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatches on the code the holder was created for, so each cast below matches the holder
        // class built in onCreateViewHolder for that code.
        when (holder.itemViewType) {
            6 ->
                (holder as RunningHeaderViewHolder).also {
                    val running = getItem(position) as RunningRow
                    val context = it.containerView.context
                    // The count is passed both as the plural quantity and as the format argument,
                    // so a count of 1 selects the singular string and puts 1 into it.
                    it.containerView.findViewById<TextView>(R.id.show_header_sub)!!.text = context.resources.getQuantityString(R.plurals.sub_header_shows, running.count, running.count)
                }

            1 ->
                (holder as UnwatchedViewHolder).also {
                    val unwatch = getItem(position) as UnwatchedSection
                    val context = it.containerView.context

                    it.containerView.findViewById<TextView>(R.id.show_header_sub)!!.text = context.resources.getQuantityString(R.plurals.sub_header_shows, unwatch.shows.size, unwatch.shows.size)
                    // sectionLayout may return a new manager instance, so the next line attaches
                    // it to the inner RecyclerView; a new manager that is only stored on the
                    // holder would not lay anything out.
                    it.layoutManager = sectionLayout(context, it.layoutManager, unwatch.shows.size)
                    it.containerView.findViewById<RecyclerView>(R.id.discover_show_recyclerview)!!.layoutManager = it.layoutManager
                    // The section code is passed along with the shows, so the inner adapter learns
                    // which kind of section it is showing.
                    it.adapter.updateShows(unwatch.shows, 1)
                }

            2 ->
                (holder as UpcomingViewHolder).also {
                    val upcoming = getItem(position) as UpcomingSection
                    val context = it.containerView.context

                    it.containerView.findViewById<TextView>(R.id.show_header_sub)!!.text = context.resources.getQuantityString(R.plurals.sub_header_shows, upcoming.shows.size, upcoming.shows.size)
                    it.layoutManager = sectionLayout(context, it.layoutManager, upcoming.shows.size)
                    it.containerView.findViewById<RecyclerView>(R.id.discover_show_recyclerview)!!.layoutManager = it.layoutManager
                    it.adapter.updateShows(upcoming.shows, 2)
                }

            4 ->
                (holder as InProgressViewHolder).also {
                    val inProgress = getItem(position) as InProgressSection
                    val context = it.containerView.context

                    it.containerView.findViewById<TextView>(R.id.show_header_sub)!!.text = context.resources.getQuantityString(R.plurals.sub_header_shows, inProgress.shows.size, inProgress.shows.size)
                    it.layoutManager = sectionLayout(context, it.layoutManager, inProgress.shows.size)
                    it.containerView.findViewById<RecyclerView>(R.id.discover_show_recyclerview)!!.layoutManager = it.layoutManager
                    it.adapter.updateShows(inProgress.shows, 4)
                }

            5 ->
                (holder as PinnedViewHolder).also {
                    // Unlike the other sections, the pinned header has no count text or layout
                    // change here; only its inner list is refreshed.
                    val watched = getItem(position) as WatchedSection

                    it.adapter.updateShows(watched.shows, 5)
                }

            else ->
                (holder as NextEpisodeViewHolder).also {
                    val show = getItem(position) as Show2

                    // A show with a next episode gets relative-day text and an air time; one
                    // without gets a status icon and empty text.
                    if (show.nextEpisode != null) {
                        val context = it.containerView.context
                        val preference = it.sharedPreferences
                        // The icon is hidden and the relative-day text shown in its place.
                        it.containerView.findViewById<ImageView>(R.id.show_nextepisodeimage)!!.visibility = View.GONE
                        it.containerView.findViewById<TextView>(R.id.show_nextepisode_days)!!.text = show.nextEpisode?.formatRelativeAirdate(context)
                        it.containerView.findViewById<TextView>(R.id.show_nextepisode_days)!!.visibility = View.VISIBLE
                        // When this is on, the airstamp goes through toLocalDateTime. Otherwise
                        // the raw stamp is formatted as published.
                        if (preference.getBoolean("pref_enabled_localization_times", false)) {
                            // The text is the episode-count line, a newline, then the air time;
                            // the 12-hour pattern gives text like "8:00 PM Mon, 3 Jun", and in the
                            // 24-hour pattern `k` counts hours 1 to 24.
                            it.containerView.findViewById<TextView>(R.id.show_nextepisode)!!.text = buildString {
                                show.nextEpisode?.let { next ->
                                    append(next.formatEpisodeCount(context))
                                    append('\n')
                                    show.nextEpisode?.let { value ->
                                        val airstamp = if (value.getAirstamp().isNotEmpty()) {
                                            val pattern = if (!DateFormat.is24HourFormat(context)) "h:mm a E, d MMM" else "k:mm E, d MMM"
                                            value.toLocalDateTime(value.getAirstamp()).format(DateTimeFormatter.ofPattern(pattern))
                                        } else {
                                            ""
                                        }
                                        // trimStart removes leading whitespace; an empty stamp
                                        // appends nothing, so the text ends with the newline.
                                        append(airstamp.trimStart())
                                    }
                                }
                            }
                        } else {
                            it.containerView.findViewById<TextView>(R.id.show_nextepisode)!!.text = buildString {
                                show.nextEpisode?.let { next ->
                                    append(next.formatEpisodeCount(context))
                                    append('\n')
                                    show.nextEpisode?.let { value ->
                                        var airstamp = ""
                                        if (value.getAirstamp().isNotEmpty()) {
                                            val pattern = if (!DateFormat.is24HourFormat(context)) "h:mm a E, d MMM" else "k:mm E, d MMM"
                                            // ISO_OFFSET_DATE_TIME requires an offset in the
                                            // stamp, and parsing into LocalDateTime drops it, so a
                                            // stamp ending in +05:00 shows its clock time as
                                            // written; a stamp without an offset throws
                                            // DateTimeParseException.
                                            val airstamp1 = LocalDateTime.parse(value.getAirstamp(), DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                                            airstamp = airstamp1.format(DateTimeFormatter.ofPattern(pattern))
                                        }
                                        append(airstamp)
                                    }
                                }
                            }
                        }
                    } else {

                        val context = it.containerView.context

                        // Any status other than these two, including an empty one, gets the
                        // question-mark calendar icon.
                        when (show.status) {
                            "In Development" -> it.showNextEpisodeIcon(context, R.drawable.ic_worker)
                            "Ended" -> it.showNextEpisodeIcon(context, R.drawable.ic_calendar_remove)
                            else -> it.showNextEpisodeIcon(context, R.drawable.ic_calendar_question)
                        }

                        // Cleared so a reused holder does not keep the previous show's episode
                        // text.
                        it.containerView.findViewById<TextView>(R.id.show_nextepisode)!!.text = ""
                    }


                    // The logo replaces the name only when the preference is on and the show has a
                    // logo URL; INVISIBLE keeps the name's layout space, so the card does not
                    // change size.
                    if (it.sharedPreferences.getBoolean("pref_fanarttv_enable", false) && show.logo.isNotEmpty()) {
                        it.containerView.findViewById<ImageView>(R.id.show_logo)!!.visibility = View.VISIBLE
                        it.containerView.findViewById<TextView>(R.id.show_name)!!.visibility = View.INVISIBLE

                        Glide.with(it.containerView)
                                .load(show.logo)
                                .into(it.containerView.findViewById<ImageView>(R.id.show_logo)!!)
                    } else {
                        it.containerView.findViewById<TextView>(R.id.show_name)!!.text = show.name
                        it.containerView.findViewById<ImageView>(R.id.show_logo)!!.visibility = View.INVISIBLE
                        it.containerView.findViewById<TextView>(R.id.show_name)!!.visibility = View.VISIBLE
                    }

                    // The show's episodes feed EpisodeProgressDrawable, which becomes the progress
                    // bar's drawable; max and progress are set from the count row further down.
                    val episodeListHere = Episode2.getEpisodesForShow(show.showId.toString())

                    it.containerView.findViewById<ProgressBar>(R.id.watched_progress)!!.progressDrawable = EpisodeProgressDrawable(episodeListHere, it.containerView.context)


                    val showId = show.showId


                    // Both stay 0 when no valid count row exists, so the label then reads "0/0".
                    var totalEpisodes = 0
                    var watchedEpisodes = 0

                    // A recycled holder stops following the rows of the show it showed before.
                    it.episode?.removeChangeListener(it.episodeListener)
                    it.showEntity?.removeChangeListener(it.showListener)

                    // This happens only after the old listeners are removed; otherwise the old
                    // row's listener would keep writing another show's counts into this holder.
                    // use closes the Realm instance after the query, and isValid below returns
                    // false for a row that was deleted or whose Realm is closed.
                    it.episode = Realm.getDefaultInstance().use { realm ->
                        realm.where<ShowEpisodeCount>().equalTo("showId", showId.toString()).findFirst()
                    }
                    // Each change to the count row rewrites max, progress and the label; for
                    // example 12 watched of 40 sets max 40, progress 12 and "12/40".
                    it.episodeListener = RealmChangeListener<ShowEpisodeCount> { count ->
                        it.containerView.findViewById<ProgressBar>(R.id.watched_progress)!!.max = count.totalCount
                        it.containerView.findViewById<ProgressBar>(R.id.watched_progress)!!.progress = count.watchedCount
                        it.containerView.findViewById<TextView>(R.id.show_total_episodes)!!.text = String.format("%s/%s", count.watchedCount, count.totalCount)
                    }

                    // Only a valid row gets the listener and gives the initial values; otherwise
                    // the bar keeps whatever it showed before.
                    it.episode?.let { seasons ->
                        if (seasons.isValid()) {
                            seasons.addChangeListener(it.episodeListener)

                            totalEpisodes = seasons.totalCount
                            watchedEpisodes = seasons.watchedCount
                            it.containerView.findViewById<ProgressBar>(R.id.watched_progress)!!.max = seasons.totalCount
                            it.containerView.findViewById<ProgressBar>(R.id.watched_progress)!!.progress = seasons.watchedCount
                        }
                    }


                    // Looked up by the same string id and opened the same way as the count row, so
                    // the same isValid rule applies.
                    it.showEntity = Realm.getDefaultInstance().use { realm ->
                        realm.where<ShowListRealm>().equalTo("showId", showId.toString()).findFirst()
                    }

                    // ShowPinListener gets the holder and the show, so changes to the
                    // ShowListRealm row reach this row's views.
                    it.showListener = ShowPinListener(it, show)
                    it.showEntity?.let { next ->
                        if (next.isValid()) {
                            next.addChangeListener(it.showListener)
                        }
                    }

                    // Written from the local copies taken above, so it shows the counts at bind
                    // time; later changes come through episodeListener.
                    it.containerView.findViewById<TextView>(R.id.show_total_episodes)!!.text = String.format("%s/%s", watchedEpisodes, totalEpisodes)

                    // 4dp corner radius, falling back to 4px when it rounds to zero
                    val cornerRadius = (it.containerView.context.resources.displayMetrics.xdpi / 160 * 4).roundToInt()
                    // For example, an xdpi of 320 gives 320 / 160 * 4 = 8 px, and an xdpi of 480
                    // gives 12 px.
                    Glide.with(it.containerView.context)
                            .load(show.smallImageUrl)
                            .transform(RoundedCorners(if (cornerRadius > 0) cornerRadius else 4))
                            .into(it.containerView.findViewById<ImageView>(R.id.show_image)!!)

                    val fragment = it.fragment
                    // A tap opens the show's details through the fragment's result launcher.
                    it.containerView.findViewById<View>(R.id.show_cardbackground)!!.setOnClickListener(ItemClickListener(3, it, fragment, show))
                    // A long press goes to ShowLongClickListener with the show and the holder's
                    // analytics.
                    it.containerView.findViewById<View>(R.id.show_cardbackground)!!.setOnLongClickListener(ShowLongClickListener(show, it.firebaseAnalytics))
                    // The overflow button opens UserListMenuClickListener, built from the row's
                    // context, the show and the analytics.
                    it.containerView.findViewById<View>(R.id.overflow_menu)!!.setOnClickListener(UserListMenuClickListener(it.containerView.context, show, it.firebaseAnalytics))
                }
        }
    }

    /**
     * Five or more shows get a new two-row horizontal grid; a smaller section goes back to a single
     * row, keeping its manager when it already has one span.
     */
    private fun sectionLayout(context: Context, current: GridLayoutManager, size: Int): GridLayoutManager =
        if (size > 4) {
            // A size of 5 or more always creates a new two-span manager, even when the current one
            // already has two spans. A size of 3 with a current span count of 2 gets a new
            // one-span manager, and a size of 3 with span count 1 keeps the current manager.
            GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false)
        } else if (current.spanCount > 1) {
            GridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false)
        } else {
            current
        }

    /**
     * Codes 1, 2 and 4 share the discover header layout, 5 and 6 have their own headers, and any
     * other code builds a show row, which alone also gets the preferences and this adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> UnwatchedViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_item_show_discover_header, parent, false), analytics, fragment)
            2 -> UpcomingViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_item_show_discover_header, parent, false), analytics, fragment)
            4 -> InProgressViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_item_show_discover_header, parent, false), analytics, fragment)
            5 -> PinnedViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_item_show_pinned_header, parent, false), analytics, fragment)
            6 -> RunningHeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_item_show_running_header, parent, false))
            else -> NextEpisodeViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.row_item_show_list, parent, false), analytics, preferences,this, fragment)
        }
    }

    /**
     * Reading `model` before the first assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var showListModel: ShowListSections

    var model: ShowListSections
        get() = showListModel
        set(value) {
            showListModel = value

            // The order is fixed: watched section, running header, running shows, upcoming,
            // in-progress, then unwatched, and any empty section is left out.
            val modelContainer = arrayListOf<Any>()
            if (value.watchedSection.shows.isNotEmpty()) {
                modelContainer += value.watchedSection
            }

            // Header only when its list has items
            if (value.shows.isNotEmpty()) {
                modelContainer += value.runningRow
            }

            // The running shows follow their header as separate elements, each bound as a show row
            // (code 0).
            modelContainer.addAll(value.shows)

            if (value.upcoming.shows.isNotEmpty()) {
                modelContainer += value.upcoming
            }

            if (value.inProgress.shows.isNotEmpty()) {
                modelContainer += value.inProgress
            }

            if (value.unwatched.shows.isNotEmpty()) {
                modelContainer += value.unwatched
            }


            items = modelContainer

            // ListAdapter diffs the new list against the previous one with ShowListDiffCallback on
            // a background thread, then dispatches the row updates, so currentList may still hold
            // the old list right after this call.
            submitList(modelContainer)
        }
}
