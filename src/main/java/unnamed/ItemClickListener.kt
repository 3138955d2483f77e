/*
 * One click listener whose kind picks among five unrelated actions, with holder, owner and item
 * cast to the types that kind expects. Kind 4 marks a watch-list episode watched and drops its
 * row. Kinds 3 and 2 open show details from two kinds of list row, through the fragment's
 * launcher. Kind 1 marks or unmarks a whole season from a toggle, then refreshes the season's
 * progress and group. Kind 0 opens a cast member's person screen with a shared-image transition. A
 * kind paired with the wrong objects fails at its cast, and any kind outside 0 to 4 throws
 * NullPointerException.
 */
package unnamed

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import android.widget.ToggleButton
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.data.model.Episode2 as ShowStore
import app.details.CastViewHolder
import app.showdetail.adapter.SeasonItem
import app.showdetail.model.CastMember
import app.ui.showlist.ShowViewHolder
import app.showlist.viewholder.ShowViewHolder as NextEpisodeViewHolder
import app.ui.watchlist.EpisodeWatchListAdapter
import app.model.Episode2
import app.model.Show2
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.fendania.nextepisode.R
import com.fendania.nextepisode.feature.detail.DetailsActivity
import com.fendania.nextepisode.feature.person.PersonActivity
import com.fendania.nextepisode.feature.userlist.ShowListFragment
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import dagger.hilt.android.internal.managers.FragmentComponentManager
import io.reactivex.rxjava3.core.Observable
import io.realm.Realm
import io.realm.RealmResults

class ItemClickListener(private val kind: Int,
		private val holder: Any,
		private val owner: Any,
		private val item: Any
		) : View.OnClickListener
{
	override fun onClick(view: View) {
		if (kind == 4) {
			val watchListHolder = holder as EpisodeWatchListAdapter.EpisodeViewHolder
			val watchListAdapter = watchListHolder.adapter
			// The episode is marked through the adapter's user object, which is handed the
			// adapter's disposable container and the holder's analytics.
			watchListAdapter.tvMazeUser.markEpisodeWatched(
				owner as Episode2,
				watchListAdapter.compositeDisposable, watchListHolder.firebaseAnalytics
			)
			// adapterPosition is NO_POSITION (-1) while the row is detached or being removed, and
			// this guard keeps removeAt from getting -1.
			if (watchListHolder.adapterPosition != RecyclerView.NO_POSITION) {
				(item as MutableList<Episode2>).removeAt(watchListHolder.adapterPosition)
				watchListHolder.adapter.notifyItemRemoved(watchListHolder.adapterPosition)
			}
			// The toast appears even when the guard above skipped the removal.
			Toast.makeText(
				view.context, view.context.resources.getString(R.string.watched_toast), Toast.LENGTH_SHORT
			).show()
		} else if (kind == 3) {
			val nextEpHolder = holder as NextEpisodeViewHolder
			val nextEpContract = (owner as ShowListFragment).filterLauncher
			val nextEpShow = item as Show2
			// The numeric show id is passed to the details intent as a string.
			val intent = DetailsActivity.newIntent(
				nextEpHolder.containerView.context,
				nextEpShow.showId.toString(),
				1,
				false
			)
			// Launching through the fragment's launcher routes the details screen's result back to
			// the fragment. The Activity needed for the transition is resolved from the possibly
			// wrapped view context.
			nextEpContract.launch(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(
				FragmentComponentManager.findActivity(nextEpHolder.containerView.context) as Activity
			))
		} else if (kind == 2) {
			val showHolder = holder as ShowViewHolder
			val showContract = (owner as ShowListFragment).filterLauncher
			val show = item as Show2
			val intent = DetailsActivity.newIntent(
				showHolder.containerView.context,
				show.showId.toString(),
				1,
				false
			)
			// Unlike kind 3, the Activity for the transition is resolved from the holder's
			// listener rather than from its view's context.
			showContract.launch(
				intent, ActivityOptionsCompat.makeSceneTransitionAnimation(FragmentComponentManager.findActivity(showHolder.listener) as Activity)
			)
		} else if (kind == 1) {
			// The toggle's state at click time picks the direction. Checked marks the season
			// watched, using transaction task 4 and mapper 1. Unchecked marks it not watched,
			// using task 3 and mapper 0.
			if (((owner as GroupieViewHolder).itemView.findViewById<View>(R.id.watched_toggle) as ToggleButton).isChecked) {
				val expandHolder = holder as SeasonItem
				val tvMazeUser = expandHolder.tvMazeUser
				val seasonEpisodes = expandHolder.episodes
				val seasonCompositeDisposable = expandHolder.compositeDisposable
				val firebaseAnalytics = expandHolder.firebaseAnalytics
				// use closes the Realm instance after both steps. The counts are updated after the
				// transaction commits, with the show id read from the first episode, so the season
				// must hold at least one episode.
				Realm.getDefaultInstance().use { realm ->
					realm.executeTransaction(RealmTransactionTask(4, seasonEpisodes))
					ShowStore.updateEpisodeCounts(realm, seasonEpisodes.get(0).showId)
				}
				val seasonBundle = Bundle()
				seasonBundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Details")
				seasonBundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "season watched")
				firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, seasonBundle)
				// Remote sync runs only for a logged-in user. Each episode becomes a Completable,
				// flatMapCompletable merges them, and the second subscribe argument receives any
				// error.
				if (tvMazeUser.isLoggedIn) {
					val disposable = Observable.fromIterable(seasonEpisodes)
						.flatMapCompletable(EpisodeMapper(1, tvMazeUser))
						.subscribe(EmptyAction.ZERO_INSTANCE, CrashlyticsLogger.reportKind0)
					// The disposable goes into the season holder's composite, so it can be cleared
					// along with the holder's other work.
					seasonCompositeDisposable.add(disposable)
				}
				Snackbar.make(view, R.string.season_watched_toast, Snackbar.LENGTH_SHORT).show()
			} else {
				// This mirrors the watched branch, with the opposite task and mapper and its own
				// analytics category and snackbar text.
				val expandHolder = holder as SeasonItem
				val tvMazeUser = expandHolder.tvMazeUser
				val seasonEpisodes = expandHolder.episodes
				val seasonCompositeDisposable = expandHolder.compositeDisposable
				val firebaseAnalytics = expandHolder.firebaseAnalytics
				Realm.getDefaultInstance().use { realm ->
					realm.executeTransaction(
						RealmTransactionTask(3, seasonEpisodes))
					ShowStore.updateEpisodeCounts(realm, seasonEpisodes[0].showId)
				}
				val seasonBundle = Bundle()
				seasonBundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Details")
				seasonBundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "season not watched")
				firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, seasonBundle)
				if (tvMazeUser.isLoggedIn) {
					val disposable = Observable.fromIterable(seasonEpisodes)
						.flatMapCompletable(EpisodeMapper(0, tvMazeUser))
						.subscribe(EmptyAction.ONE_INSTANCE, CrashlyticsLogger.reportKind1)
					seasonCompositeDisposable.add(disposable)
				}
				Snackbar.make(view, R.string.season_not_watched_toast, Snackbar.LENGTH_SHORT).show()
			}
			// Whichever branch ran, progress is recomputed from the item's results and the owner's
			// views.
			val watchedHolder = holder as SeasonItem
			watchedHolder.updateProgress(item as RealmResults<ShowStore>, owner as GroupieViewHolder)
			// The expandable group containing this season is looked up so that its observers can
			// be notified of the change.
			val group = SeasonItem.getExpandableGroup(holder as SeasonItem)
			// notify the group's observers, last registered first
			group.notifyChanged()
			// The view's context must be a DetailsActivity. RESULT_OK tells whoever launched it
			// that watched state changed.
			val detailsActivity = view.context as DetailsActivity
			detailsActivity.setResult(Activity.RESULT_OK)
		} else if (kind == 0) {
			val hostActivity = owner as Activity
			val castHolder = holder as CastViewHolder
			val characterImage = castHolder.itemView.findViewById<ImageView>(R.id.character_image)
			// The !! throws if the row has no character_image view. The transition name is read
			// from the same view that gets animated.
			val characterImageTransitionName = ViewCompat.getTransitionName(
				castHolder.itemView
					.findViewById<View>(R.id.character_image)!!
			)
			// Without a transition name, the click does nothing at all.
			if (null != characterImageTransitionName) {
				val activityOptions = ActivityOptions.makeSceneTransitionAnimation(
					hostActivity, characterImage, characterImageTransitionName
				)
				val castMember = item as CastMember
				val intent = Intent(castHolder.itemView.context, PersonActivity::class.java)
				// PersonActivity receives the person id and the character image URL as extras.
				intent.putExtra("person_id", castMember.id)
				intent.putExtra("cast_image", castMember.characterImageUrl)
				ActivityCompat.startActivity(castHolder.itemView.context, intent, activityOptions.toBundle())
			}
		} else {
			throw NullPointerException()
		}
	}
}
