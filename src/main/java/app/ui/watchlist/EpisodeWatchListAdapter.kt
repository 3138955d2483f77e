/*
 * Shows a list of episodes as rows, each with a season and episode label, the episode name, an
 * image loaded through Glide and a watched toggle. Binding fills a row from the episode at its
 * position and hands clicks to ActionClickListener and ItemClickListener with the holder and
 * episode. The toggle listener also gets the adapter's own list.
 */
package app.ui.watchlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.firebase.analytics.FirebaseAnalytics
import com.fendania.nextepisode.R

import app.model.Episode2
import app.util.EpisodeSyncManager
import dagger.hilt.android.internal.managers.ViewComponentManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import unnamed.ActionClickListener
import unnamed.ItemClickListener

class EpisodeWatchListAdapter(val tvMazeUser: EpisodeSyncManager,
                              val compositeDisposable: CompositeDisposable,
                              val firebaseAnalytics: FirebaseAnalytics,
                              showItems: List<Episode2>) : RecyclerView.Adapter<EpisodeWatchListAdapter.EpisodeViewHolder>() {

    /**
     * A new mutable list, so changes to it leave the caller's list untouched.
     */
    var episodes: MutableList<Episode2> = showItems.toMutableList()

    init {
        setHasStableIds(true)
    }

    override fun getItemCount() = episodes.size

    override fun getItemId(position: Int): Long {
        // The id is the episode's hashCode widened to Long, so it is only as stable and distinct
        // as Episode2's hashCode.
        return episodes[position].hashCode().toLong()
    }

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        val episode = episodes[position]
        // The same list object as episodes, not a copy, so a change made through it shows in this
        // adapter.
        val copyEpisodes = episodes

        // Season 2, number 5 gives "S2 E5".
        holder.itemView.findViewById<TextView>(R.id.episode_number)!!.text = "S${episode.season} E${episode.number}"
        holder.itemView.findViewById<TextView>(R.id.episode_name)!!.text = episode.name

        val episodeImage = holder.itemView.findViewById<ImageView>(R.id.episode_image)!!
        // The image is sized to 250 by 140, center-cropped, then given corners of radius 10; the
        // placeholder shows until it loads.
        Glide.with(episodeImage.context)
                .load(episode.smallImageUrl)
                .override(250, 140)
                .placeholder(R.drawable.placeholder)
                .transform(CenterCrop(), RoundedCorners(10))
                .into(episodeImage)
        episodeImage.setOnClickListener(ActionClickListener(7, holder, episode))

        holder.itemView.findViewById<ToggleButton>(R.id.marked_watched)!!.apply{
            // Reset on every bind, since a recycled row keeps the checked state of the episode it
            // showed before.
            this.isChecked = false
            this.setOnClickListener(ItemClickListener(4, holder, episode, copyEpisodes)) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder {
        val inflatedView = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // viewType is the layout id from getItemViewType; the parent's context must be a
        // FragmentContextWrapper or the cast throws.
        return EpisodeViewHolder(inflatedView, firebaseAnalytics, parent.context as ViewComponentManager.FragmentContextWrapper)
    }

    inner class EpisodeViewHolder(view: View, val firebaseAnalytics: FirebaseAnalytics, val activity: ViewComponentManager.FragmentContextWrapper) : RecyclerView.ViewHolder(view) {
        /** The adapter that holds this row's episode; the watched toggle removes the row from it. */
        val adapter: EpisodeWatchListAdapter get() = this@EpisodeWatchListAdapter
    }
    override fun getItemViewType(position: Int): Int = R.layout.row_item_watch_list_episode
}
