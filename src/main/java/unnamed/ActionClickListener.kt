/*
 * Routes one click to one of eleven behaviours picked by the integer action given at construction:
 * restoring a Drive backup, toggling a bottom sheet, marking an episode watched or not, expanding
 * a season, opening show details, showing an episode dialog, or opening the premium screen. Each
 * branch casts first and second to the exact types it expects, so a listener built with a
 * mismatched pair throws ClassCastException on click rather than at construction. The listener
 * keeps no state beyond its three fields, so the same instance can fire repeatedly.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.ToggleButton
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.drive.DriveContents
import com.google.android.gms.drive.DriveFile
import com.google.android.gms.drive.DriveId
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import app.data.model.Episode2 as EpisodeRecord
import app.backup.DriveFailureListener
import app.backup.RestoreContinuation
import app.showdetail.adapter.EpisodeItem
import app.showdetail.adapter.SeasonItem
import app.discover.adapters.PosterLoadListener
import app.episode.dialog.EpisodeDialog
import com.jalravia.app.feature.person.ShowCardImageListener as PosterImageListener
import app.ui.watchlist.EpisodeWatchListAdapter.EpisodeViewHolder
import app.ui.watchlist.ShowWatchListAdapter.ShowViewHolder
import app.search.ShowImageListener
import app.model.Episode2
import app.model.Show2
import app.palette.SwatchPicker
import com.fendania.nextepisode.R
import com.fendania.nextepisode.feature.backup.ShowBackupActivity
import com.fendania.nextepisode.feature.detail.DetailsActivity
import com.fendania.nextepisode.feature.premium.PremiumActivity
import dagger.hilt.android.internal.managers.FragmentComponentManager

/**
 * Click listener shared by several screens; [action] selects which behaviour runs
 * and [first] / [second] carry the objects that behaviour needs.
 */
class ActionClickListener(
        @JvmField val action: Int,
        @JvmField val first: Any?,
        @JvmField val second: Any?): View.OnClickListener {

    /**
     * An action outside 0..10 matches no branch and the click does nothing; only action 2 requires
     * a non-null view, the other branches ignore it.
     */
    override fun onClick(view: View?) {
        when (action) {
            0 -> {

                val showBackupActivity = first as ShowBackupActivity
                // second must be a non-null DriveId here, since the next line unwraps it with !!
                // and throws otherwise.
                val masterBackupId = second as DriveId?

                val driveFile: DriveFile = masterBackupId!!.asDriveFile()
                val driveContentsTask: Task<DriveContents?> =
                        showBackupActivity.driveResourceClient
                                .openFile(
                                        driveFile, DriveFile.MODE_READ_ONLY)

                // whenAll waits for the open-file task to finish before the RestoreContinuation
                // runs, and passing the activity to addOnFailureListener scopes the failure
                // callback to that activity's lifecycle.
                Tasks.whenAll(driveContentsTask)
                        .continueWithTask(RestoreContinuation<Void, Task<Void>>(showBackupActivity, driveContentsTask))
                        .addOnFailureListener(showBackupActivity, DriveFailureListener(showBackupActivity))
            }
            1 -> {
                val mFirebaseAnalytics = first as FirebaseAnalytics
                // A null sheet still logs the analytics event below; only the expand or collapse
                // step is skipped.
                val bottomSheetBehavior = second as BottomSheetBehavior<*>?
                val bundle = Bundle()
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Cast")
                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "cast")
                mFirebaseAnalytics.logEvent("view_item", bundle)

                if (bottomSheetBehavior != null) {
                    // Any state other than expanded, such as collapsed, hidden or settling, leads
                    // to the else branch and expands the sheet.
                    if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    } else {
                        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }

            }
            2 -> {
                val button = second as GroupieViewHolder
                // The toggle is looked up inside the row's view rather than taken from view, so
                // this branch works whichever view in the row carries the listener.
                val item = button.itemView.findViewById<ToggleButton>(R.id.watched_toggle)!!
                // The toggle's checked state at click time picks the path: checked marks the
                // episode watched through the user object, unchecked undoes it locally and, if
                // logged in, remotely.
                if (item.isChecked) {
                    val eItem = first as EpisodeItem
                    eItem.tvMazeUser.markEpisodeWatched(eItem.episode,
                            eItem.compositeDisposable,
                            eItem.firebaseAnalytics)
                    Snackbar.make(view!!, R.string.watched_toast, Snackbar.LENGTH_SHORT)
                            .show()
                } else {
                    val eItem = (first as EpisodeItem)

                    val pw = eItem.tvMazeUser
                    val ep= eItem.episode
                    val disposable = eItem.compositeDisposable
                    val firebaseAnalytics= eItem.firebaseAnalytics

                    // The remote fetch runs only for a logged-in user; ActionRunnable(4, ep)
                    // handles the result and CrashlyticsLogger.reportKind7 the error.
                    if (pw.isLoggedIn()) {

                        val episodeWatchedDisposable =
                                pw.premiumRepo.fetchEpisode(ep.id)
                                        .subscribe(ActionRunnable(4, ep), CrashlyticsLogger.reportKind7)

                        // Adding the subscription to the item's composite ties its disposal to
                        // whoever clears that composite.
                        disposable.add(episodeWatchedDisposable)

                    }
                    // This local write with false runs whether or not the user is logged in, so
                    // the unwatched state is stored even without the remote call.
                    EpisodeRecord.insertEpisode(ep.showId,
                            ep.season,
                            ep.number,
                            ep.id,
                            false,
                            ep.airstampOrEmpty)

                    val bundle = Bundle()
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Episodes")
                    bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "episode un-watched")
                    firebaseAnalytics.logEvent("view_item", bundle)

                    Snackbar.make(view!!, R.string.not_watched_toast, Snackbar.LENGTH_SHORT)
                            .show()

                }
                (view!!.context as DetailsActivity).setResult(Activity.RESULT_OK)
            }
            3 -> {

                        val seasonItem = first as SeasonItem

                        val expandableGroup = seasonItem.expandableGroup
                        // Flips the flag and tells the adapter which rows were removed or added.
                        expandableGroup.onToggleExpanded()


                        // isExpanded is read after onToggleExpanded, so it reflects the new state:
                        // opening turns the arrow 0 to 180 degrees, closing turns it 180 back to
                        // 0.
                        if(seasonItem.expandableGroup.isExpanded) {
                            val holder = second as GroupieViewHolder
                            val arrow = holder.itemView.findViewById<ImageView>(R.id.icon)!!

                            // Pivots of 0.5 relative to self rotate the arrow about its own
                            // centre.
                            val rotate = RotateAnimation(
                                    0f,
                                    180f,
                                    Animation.RELATIVE_TO_SELF,
                                    0.5f,
                                    Animation.RELATIVE_TO_SELF,
                                    0.5f
                            )
                            rotate.duration = 200
                            // fillAfter keeps the arrow at its end angle after the 200 ms
                            // animation instead of snapping back.
                            rotate.fillAfter = true
                            arrow.startAnimation(rotate)
                        }
                        else {
                            val holder = second as GroupieViewHolder
                            val arrow = holder.itemView.findViewById<ImageView>(R.id.icon)!!

                            val rotate = RotateAnimation(
                                    180f,
                                    0f,
                                    Animation.RELATIVE_TO_SELF,
                                    0.5f,
                                    Animation.RELATIVE_TO_SELF,
                                    0.5f
                            )
                            rotate.duration = 200
                            rotate.fillAfter = true
                            arrow.startAnimation(rotate)
                        }


            }
            4 ->{

                val onBind = first as PosterLoadListener

                val tracker = DetailsActivity.newIntent(
                        onBind.holder.containerView.context,
                        onBind.show.id,
                        SwatchPicker.pickColor(second as Bitmap?, onBind.color),
                        true)

                // The holder's context is a Hilt FragmentContextWrapper; the transition starts
                // from the activity under it.
                val wrapper = FragmentComponentManager.findActivity(onBind.holder.containerView.context) as Activity
                // The launcher starts DetailsActivity with a scene transition built from the
                // unwrapped activity.
                onBind.launcher.launch(tracker, ActivityOptionsCompat.makeSceneTransitionAnimation(wrapper))

            }
            5 ->{

                val item = (first as PosterImageListener)

                val tracker = DetailsActivity.newIntent(
                        item.activity,
                        item.show.id,
                        SwatchPicker.pickColor(second as Bitmap?, item.color),
                        true
                )
                item.activity.startActivity(tracker)


            }
            6->{

                val onBind = (first as ShowImageListener).holder

                val contract = onBind.detailsContract

                val tracker = DetailsActivity.newIntent(
                        onBind.containerView.context,
                        (first as ShowImageListener).show.id,
                        SwatchPicker.pickColor(second as Bitmap?, (first as ShowImageListener).color),
                        true
                )
                // Unlike action 4, the holder's context is cast straight to AppCompatActivity, so
                // this fails if that context is a wrapper.
                contract.launch(tracker, ActivityOptionsCompat.makeSceneTransitionAnimation(onBind.containerView.context as AppCompatActivity))

            }
            7 ->{
                val context = (first as EpisodeViewHolder).activity

                // findActivity unwraps the holder's activity context to the FragmentActivity the
                // dialog needs; the dialog receives only the episode id.
                EpisodeDialog.showDialog(FragmentComponentManager.findActivity(context) as FragmentActivity, (second as Episode2).id)
            }
            8 ->{
                val item = (first as ShowViewHolder)

                // The numeric showId is passed as a string, with 1 and false as the remaining
                // intent arguments and no transition animation.
                item.context.startActivity(DetailsActivity.newIntent(item.context, (second as Show2).showId.toString(), 1 ,false ))

            }
            9 ->{
                val item = (first as ShowViewHolder)

                // Same intent and arguments as action 8, driven by a different listener instance.
                item.context.startActivity(DetailsActivity.newIntent(item.context, (second as Show2).showId.toString(), 1 ,false ))

            }
            10 ->{

                val mFirebaseAnalytics = first as FirebaseAnalytics
                val bundle = Bundle()
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Show List")
                bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "premium")

                // The premium-view event is logged before navigation, so it is recorded even if
                // starting the activity then fails.
                mFirebaseAnalytics.logEvent("view_item", bundle)


                val activity = second as Activity
                // second must be an Activity; PremiumActivity is started with no extras.
                activity.startActivity(Intent(activity, PremiumActivity::class.java))



            }
        }
    }
}
