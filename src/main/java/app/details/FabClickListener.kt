/*
 * Toggles whether the show open in DetailsActivity is kept in the user's list when its floating
 * action button is clicked. It checks for a ShowListRealm row with the activity's showId. If a row
 * exists, it logs a "remove show" event, switches the button to the add icon, deletes the rows,
 * unfollows remotely for logged-in users and cancels the show's notification alarms. Otherwise it
 * logs "add show", switches the button to the remove icon and hands the showId to
 * rescheduleWorkers. Both branches end by setting RESULT_OK on the activity.
 */
package app.details

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fendania.nextepisode.R
import com.fendania.nextepisode.feature.detail.DetailsActivity
import com.fendania.nextepisode.util.services.NotificationShowService
import app.data.model.ShowListRealm
import io.realm.Realm
import app.model.Show2

/**
 * The activity supplies the views, analytics, user, disposables and the showId used for storage
 * and alarms; show supplies only the id and name sent to analytics.
 */
class FabClickListener(val activity: DetailsActivity, val show: Show2) : View.OnClickListener {
    override fun onClick(view: View) {
        val showId = activity.showId
        // The Realm is closed by use before the result is checked, so only the null test on
        // managedShow is relied on afterwards.
        val managedShow = Realm.getDefaultInstance().use {
            it.where(ShowListRealm::class.java)
                    .equalTo("showId", showId.toString()).findFirst()
        }
        if (managedShow != null) {
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, this.show.showId.toString())
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, this.show.name)
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "remove show")
            // Throws if the activity's firebaseAnalytics is still null, before any state changes.
            activity.firebaseAnalytics!!.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle)
            val fab = activity.findViewById<FloatingActionButton>(R.id.show_fab)!!
            fab.setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.ic_add))
            val drawable = activity.findViewById<FloatingActionButton>(R.id.show_fab)!!
            drawable.contentDescription = activity.getString(R.string.add_show)
            // mutate() gives this button its own drawable state, so the tint does not spread to
            // other users of the same icon resource.
            activity.findViewById<FloatingActionButton>(R.id.show_fab)!!.drawable.mutate().setTint(activity.seasonColor)
            // Read once here so the removal steps below use the same user, composite and context.
            val tvMazeUser = activity.tvMazeUser
            val compositeDisposable = activity.compositeDisposable
            val applicationContext = activity.applicationContext
            // Remove the show from the local list if it is still stored there
            Realm.getDefaultInstance().use { realm ->
                val isInList = Realm.getDefaultInstance().use {
                    it.where(ShowListRealm::class.java)
                            .equalTo("showId", showId.toString()).findFirst() != null
                }
                // The delete transaction is opened only when a matching row exists; findAll then
                // removes every row with that showId, including duplicates.
                if (isInList) {
                    realm.executeTransaction { transactionRealm ->
                        transactionRealm.where(ShowListRealm::class.java)
                                .equalTo("showId", showId.toString()).findAll().deleteAllFromRealm()
                    }
                }
            }
            // Logged-in users also lose the show remotely. Errors are ignored, and the subscription
            // is tied to the activity's composite.
            if (tvMazeUser.isLoggedIn) {
                // The id is sent as a string, and the empty handlers drop both the result and any
                // error.
                val disposable = tvMazeUser.premiumRepo.tvMazeService.unfollowShow(showId.toString())
                        .subscribe({ }, { })
                compositeDisposable.add(disposable)
            }
            // Cancel the scheduled episode notification of this show
            try {
                val alarmManager = applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // Cancel only matches when the request code (showId followed by 0 before airing and
                // 1 after) and the intent target equal the ones the alarm was scheduled with.
                for (after in "01") {
                    // For showId 123 the request codes are 1230 and 1231. For showId 300000000 the
                    // string "3000000000" exceeds Int.MAX_VALUE, so toInt throws on the first pass
                    // and neither alarm is cancelled.
                    alarmManager.cancel(PendingIntent.getForegroundService(applicationContext, "$showId$after".toInt(),
                            Intent(applicationContext, NotificationShowService::class.java), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
                }
            } catch (e: Throwable) {
                e.message
                // The failure is only reported, so the click still finishes and sets the result
                // below.
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        } else {
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, this.show.showId.toString())
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, this.show.name)
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "add show")
            activity.firebaseAnalytics!!.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle)
            val fab = activity.findViewById<FloatingActionButton>(R.id.show_fab)!!
            fab.setImageDrawable(ContextCompat.getDrawable(view.context, R.drawable.ic_remove))
            activity.findViewById<FloatingActionButton>(R.id.show_fab)!!.contentDescription = activity.getString(R.string.remove_show)
            activity.findViewById<FloatingActionButton>(R.id.show_fab)!!.drawable.mutate().setTint(activity.seasonColor)
            // This branch does not write to Realm itself; the showId, disposables and application
            // context are passed on to rescheduleWorkers.
            activity.tvMazeUser.rescheduleWorkers(showId, activity.compositeDisposable, activity.applicationContext)
        }
        // Reached in both branches, so the caller gets RESULT_OK after any click.
        activity.setResult(Activity.RESULT_OK)
    }
}
