/*
 * A click listener that dispatches on kind to one of seven actions, casting host to what that kind
 * needs. Kind 0 opens search from a list fragment, kind 1 completes an app update, and kind 2
 * shows an episode dialog. Kinds 3, 4 and 6 open show details from poster or image hosts, and kind
 * 5 adds a show from search results and removes its row. Any other kind throws
 * NullPointerException.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.recyclerview.widget.RecyclerView
import app.di.BaseListFragment
import com.jalravia.app.feature.person.ShowCardImageListener
import app.discover.adapters.PosterLoadListener
import app.episode.dialog.EpisodeDialog
import app.search.ShowImageListener
import app.search.ShowListAdapter.ShowViewHolder
import app.showdetail.adapter.EpisodeItem
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.internal.managers.FragmentComponentManager
import com.fendania.nextepisode.base.MainActivity
import com.fendania.nextepisode.feature.detail.DetailsActivity
import com.fendania.nextepisode.feature.search.SearchActivity

class MultiClickListener(private val kind: Int, private val host: Any) : View.OnClickListener {
	override fun onClick(view: View) {
		when(kind) {
			0 -> {
				val baseListFragment = host as BaseListFragment
				// A fragment's view is null before onCreateView and after onDestroyView. In that
				// case neither the launch nor the analytics event happens.
				if (baseListFragment.view != null) {
					// The clicked view and its transitionName become the shared element of the
					// transition into search.
					baseListFragment.discoverLauncher.launch(
						Intent(
							baseListFragment.context,
							SearchActivity::class.java
						),
						ActivityOptionsCompat.makeSceneTransitionAnimation(
							baseListFragment.requireActivity(), view, view.transitionName
						)
					)
					val bundle = Bundle()
					bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Search")
					bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Search")
					baseListFragment.analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle)
				}
			}
			1 -> {
				val mainActivity = host as MainActivity
				val ua = mainActivity.appUpdateManager
				// completes a downloaded update
				ua.completeUpdate()
			}
			2 -> {
				// The view's context must be a DetailsActivity. The dialog is keyed by the
				// episode's id.
				EpisodeDialog.showDialog(
					view.context as DetailsActivity,
					(host as EpisodeItem).episode.id
				)
			}
			3 -> {
				val posterListener = host as PosterLoadListener
				posterListener.launcher.launch(
					DetailsActivity.newIntent(
						posterListener.holder.containerView.context,
						posterListener.show.id, posterListener.color,
						true
					),
					ActivityOptionsCompat.makeSceneTransitionAnimation(
						FragmentComponentManager.findActivity(posterListener.holder.containerView.context) as Activity
					)
				)
			}
			4 -> {
				val showImageListener = host as ShowCardImageListener
				// This launches with plain startActivity, so unlike kinds 3 and 6 no result is
				// delivered to a launcher and no scene transition runs.
				showImageListener.activity.startActivity(DetailsActivity.newIntent(
					showImageListener.activity, showImageListener.show.id,
					showImageListener.color, true
				))
			}
			5 -> {
				val viewHolder = host as ShowViewHolder
				// The guard skips clicks on rows that are detached or being removed, whose
				// position would be -1.
				if (viewHolder.adapterPosition != RecyclerView.NO_POSITION) {
					val adapter = viewHolder.adapter
					val analytics = adapter.firebaseAnalytics
					// The id and name for analytics are read from the show at the clicked position
					// before that entry is removed below.
					val `object` = adapter.shows[viewHolder.adapterPosition].show.id
					val show = adapter.shows[viewHolder.adapterPosition].show.name
					val bundle = Bundle()
					bundle.putString(FirebaseAnalytics.Param.ITEM_ID, `object`)
					bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, show)
					bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "add show")
					analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle)
					// The id is converted with toInt before being passed for worker scheduling.
					adapter.repository
						.rescheduleWorkers(
							adapter.shows[viewHolder.adapterPosition].show.id.toInt(),
							adapter.compositeDisposable, viewHolder.containerView.context
						)
					(viewHolder.containerView.context as AppCompatActivity).setResult(Activity.RESULT_OK)
					// The entry is removed only after workers are scheduled and the result is set,
					// so the row leaves the list once the show has been added.
					adapter.shows.removeAt(viewHolder.adapterPosition)
					adapter.notifyItemRemoved(viewHolder.adapterPosition)
				}
			}
			6 -> {
				val imageListener = host as ShowImageListener
				val viewHolder = imageListener.holder
				// This uses the holder's own launcher. The view's context is cast directly to
				// AppCompatActivity instead of being resolved through findActivity as in kind 3.
				viewHolder.detailsContract.launch(
					DetailsActivity.newIntent(
						viewHolder.containerView.context,
						imageListener.show.id, imageListener.color, true
					),
					ActivityOptionsCompat.makeSceneTransitionAnimation(
						viewHolder.containerView.context as AppCompatActivity
					)
				)
			}
			else -> throw NullPointerException()
		}
	}
}
