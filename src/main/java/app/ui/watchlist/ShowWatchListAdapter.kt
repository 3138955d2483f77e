/*
 * Shows the watchlist as rows of shows, each with the show's logo or name, a count of episodes
 * left and a horizontal nested list of its episodes. The caller sets showItems, and binding reads
 * the show at a position and picks logo or name from a preference. It then looks up the show's
 * ShowEpisodeCount in Realm, keeps the count current through a change listener stored on the
 * holder, and gives the nested list a new EpisodeWatchListAdapter. Each holder sets up its nested
 * list's layout, prefetch and snapping once, when created.
 */
package app.ui.watchlist

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import com.fendania.nextepisode.R

import app.data.model.ShowEpisodeCount
import app.model.Show2
import app.ui.SnapToEdgeHelper
import app.util.EpisodeSyncManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.realm.Realm
import io.realm.RealmObjectChangeListener
import io.realm.kotlin.where
import unnamed.ActionClickListener

class ShowWatchListAdapter(val realm: Realm,
                           val tvMazeUser: EpisodeSyncManager,
                           val compositeDisposable: CompositeDisposable,
                           val firebaseAnalytics: FirebaseAnalytics,
                           val preferences: SharedPreferences) : RecyclerView.Adapter<ShowWatchListAdapter.ShowViewHolder>() {

    /**
     * Starts empty and is replaced from outside; the item count, ids and binding all read it.
     */
    var showItems: List<Show2> = ArrayList()

    init {
        setHasStableIds(true)
    }

    override fun getItemCount() = showItems.size

    override fun getItemId(position: Int): Long {
        // The show's showId as Long is the stable id, so rows are matched by show rather than by
        // position.
        return showItems[position].showId.toLong()
    }

    override fun onBindViewHolder(holder: ShowViewHolder, position: Int) {
        val show = showItems[position]

        holder.itemView.findViewById<TextView>(R.id.show_name)!!.text = show.name

        // The logo is used only when the pref_fanarttv_enable preference, false by default, is on
        // and the show has a non-empty logo.
        if (preferences.getBoolean("pref_fanarttv_enable", false) && show.logo.isNotEmpty()) {
            holder.itemView.findViewById<ImageView>(R.id.show_logo)!!.visibility = View.VISIBLE
            // The name is hidden with INVISIBLE, so it still takes its space in the layout.
            holder.itemView.findViewById<TextView>(R.id.show_name)!!.visibility = View.INVISIBLE
            Glide.with(holder.itemView.context)
                    .load(show.logo)
                    .into(holder.itemView.findViewById<ImageView>(R.id.show_logo)!!)
            // The click listener goes on whichever of logo or name is visible, with the holder and
            // show.
            holder.itemView.findViewById<ImageView>(R.id.show_logo)!!.setOnClickListener(ActionClickListener(8, holder, show))
        } else {
            // Both visibilities are set in each branch because a recycled holder may come from the
            // other one.
            holder.itemView.findViewById<ImageView>(R.id.show_logo)!!.visibility = View.INVISIBLE
            holder.itemView.findViewById<TextView>(R.id.show_name)!!.visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.show_name)!!.setOnClickListener(ActionClickListener(9, holder, show))
        }

        // Looked up by the show id as a string. With no record, the count text is cleared and no
        // changeListener is kept.
        // A recycled holder stops following the count of the show it showed before.
        holder.changeListener?.let { old -> holder.episodeCount?.removeChangeListener(old) }
        holder.changeListener = null
        holder.episodeCount = null
        holder.itemView.findViewById<TextView>(R.id.episodes_left)!!.text = ""
        realm.where<ShowEpisodeCount>().equalTo("showId", show.showId.toString()).findFirst()?.let {
            holder.episodeCount = it
            // Kept on the holder so the next bind of this holder can remove it from the record.
            val changeListener = EpisodesLeftListener<ShowEpisodeCount>(holder, it)
            holder.changeListener = changeListener
            it.addChangeListener(changeListener)

            // With totalCount 10 and watchedCount 7 the row shows "3".
            holder.itemView.findViewById<TextView>(R.id.episodes_left)!!.text = (it.totalCount - it.watchedCount).toString()
        }

        // A new nested adapter on each bind, sharing this adapter's sync manager and disposables
        // along with the holder's analytics.
        val adapter = EpisodeWatchListAdapter(tvMazeUser, compositeDisposable, holder.firebaseAnalytics, show.episodes)
        holder.itemView.findViewById<RecyclerView>(R.id.watchlist_episode_recyclerview)!!.adapter = adapter

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShowViewHolder {
        val inflatedView = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        // parent.context is passed on and read by the holder for its orientation.
        return ShowViewHolder(inflatedView, firebaseAnalytics, parent.context)
    }

    inner class ShowViewHolder(view: View, val firebaseAnalytics: FirebaseAnalytics, val context: Context) : RecyclerView.ViewHolder(view) {
        /**
         * Both fields are set together on bind when a count record exists, and are null otherwise.
         */
        var changeListener : RealmObjectChangeListener<ShowEpisodeCount>? = null
        var episodeCount : ShowEpisodeCount? = null

        /** The adapter that holds this row's show; a show with no episodes left is removed from it. */
        val adapter: ShowWatchListAdapter get() = this@ShowWatchListAdapter

        init {

            val layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
            with(context.resources) {
                when {
                    // Landscape rows prefetch 4 episode items when the nested list is laid out,
                    // other orientations 2.
                    this.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE -> layoutManager.initialPrefetchItemCount = 4
                    else -> layoutManager.initialPrefetchItemCount = 2
                }
            }
            view.findViewById<RecyclerView>(R.id.watchlist_episode_recyclerview)!!.apply {
                setHasFixedSize(true)
                this.layoutManager = layoutManager
                onFlingListener = null
            }

            SnapToEdgeHelper().attachToRecyclerView(view.findViewById(R.id.watchlist_episode_recyclerview))
        }
    }

    /**
     * One view type, the row layout's id, which onCreateViewHolder inflates directly.
     */
    override fun getItemViewType(position: Int): Int = R.layout.row_item_watch_list_show
}
