/*
 * Shows a list of Show2 rows in one of two layouts, picked by a single mode that applies to the
 * whole adapter. updateShows replaces the list and sets that mode. onCreateViewHolder reads the
 * mode, not its own viewType argument, to choose the layout and stores it in the ShowViewHolder.
 * onBindViewHolder branches on the holder's stored type to set up the progress bar and
 * description. Every row then gets a rounded image loaded by Glide, a click listener and a
 * long-click listener for pinning.
 */
package app.ui.showlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.firebase.analytics.FirebaseAnalytics
import com.fendania.nextepisode.R
import com.fendania.nextepisode.feature.userlist.ShowListFragment
import dagger.hilt.android.internal.managers.ViewComponentManager
import app.data.model.Episode2
import app.model.Show2
import app.ui.EpisodeProgressDrawable
import kotlin.math.roundToInt
import unnamed.ItemClickListener

class ShowListAdapter2(private val analytics: FirebaseAnalytics?, private val fragment: ShowListFragment) : RecyclerView.Adapter<ShowViewHolder>() {

    /**
     * Stays 0 until updateShows is called; 1, 4 and 5 pick the in-progress layout, and any other
     * value picks the discover layout.
     */
    private var viewType = 0
    private val showList = ArrayList<Show2>()

    override fun getItemCount() = showList.size
    /**
     * The stable id is the show's hashCode widened to Long, so shows with equal hash codes share
     * an id.
     */
    override fun getItemId(position: Int) = showList[position].hashCode().toLong()

    init {
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: ShowViewHolder, position: Int) {
        val show = showList[position]
        // Throws on every bind if the adapter was built with null analytics.
        val firebaseAnalytics = analytics!!
        when (holder.viewType) {
            // Type 1 hides the progress bar and description and never calls bindShow.
            1 -> {
                holder.itemView.findViewById<ProgressBar>(R.id.watched_progress)!!.visibility = View.GONE
                holder.itemView.findViewById<TextView>(R.id.show_desc)!!.visibility = View.GONE
            }
            // Types 4 and 5 do the same steps and differ only in whether the description is hidden
            // before or after bindShow.
            4 -> {
                holder.itemView.findViewById<ProgressBar>(R.id.watched_progress)!!.visibility = View.VISIBLE
                // The value from Episode2 for this show id, passed as a string, drives the custom
                // progress drawable.
                val watchedEpisodeCount = Episode2.getEpisodesForShow(show.showId.toString())
                holder.itemView.findViewById<ProgressBar>(R.id.watched_progress)!!.progressDrawable = EpisodeProgressDrawable(watchedEpisodeCount, holder.itemView.context)
                holder.bindShow(show)
                holder.itemView.findViewById<TextView>(R.id.show_desc)!!.visibility = View.GONE
            }
            5 -> {
                holder.itemView.findViewById<ProgressBar>(R.id.watched_progress)!!.visibility = View.VISIBLE
                val watchedEpisodeCount = Episode2.getEpisodesForShow(show.showId.toString())
                holder.itemView.findViewById<ProgressBar>(R.id.watched_progress)!!.progressDrawable = EpisodeProgressDrawable(watchedEpisodeCount, holder.itemView.context)
                holder.itemView.findViewById<TextView>(R.id.show_desc)!!.visibility = View.GONE
                holder.bindShow(show)
            }
        }

        // Corner radius of 4dp, falling back to 4px when it rounds to zero
        val radius = (holder.itemView.context.resources.displayMetrics.xdpi / 160 * 4).roundToInt()
        // At xdpi 320 the radius is 320 / 160 * 4 = 8 px; the 4 px fallback applies only when xdpi
        // is below 20, where the value rounds to 0.
        Glide.with(holder.itemView.context).load(show.smallImageUrl).transform(CenterCrop(), RoundedCorners(if (radius > 0) radius else 4)).into(holder.itemView.findViewById<ImageView>(R.id.show_image)!!)
        holder.itemView.findViewById<FrameLayout>(R.id.show_cardbackground)!!.setOnClickListener(ItemClickListener(2, holder, fragment, show))
        // A long press on the card runs PinClickListener with the same show, holder and fragment.
        holder.itemView.findViewById<FrameLayout>(R.id.show_cardbackground)!!.setOnLongClickListener(PinClickListener(holder, show, firebaseAnalytics, fragment))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShowViewHolder {
        // The choice depends on the mode set by the latest updateShows call, so every holder
        // created after that call uses the same layout.
        val itemView = if (this.viewType == 4 || this.viewType == 1 || this.viewType == 5) {
            LayoutInflater.from(parent.context).inflate(R.layout.row_item_show_inprogress_item, parent, false)
        } else {
            LayoutInflater.from(parent.context).inflate(R.layout.row_item_show_discover_item, parent, false)
        }

        // Throws ClassCastException unless the parent's context is Hilt's fragment context
        // wrapper.
        return ShowViewHolder(itemView, this.viewType, parent.context as ViewComponentManager.FragmentContextWrapper)
    }

    /**
     * The incoming items are copied into the adapter's own list, so later changes to the caller's
     * list do not show until the next call.
     */
    fun updateShows(unwatchedList: List<Show2>, viewType: Int) {
        this.showList.clear()
        this.showList.addAll(unwatchedList)
        this.viewType = viewType
        notifyDataSetChanged()
    }
}
