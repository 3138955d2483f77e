/*
 * Runs as a WorkManager RxWorker. On each run it reads the stored show ids from the default Realm,
 * loads each show through ShowCacheLoader and runs an AlarmScheduleAction for every show that has
 * a next episode. The Realm is opened and closed before the stream is built, so only the id list
 * flows into the Rx chain. alarmManager is assigned at the start of createWork, before any
 * AlarmScheduleAction receives this worker. createNotificationIntent builds the service Intent for
 * either notification type.
 */
package com.fendania.nextepisode.network.work

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import firebase.perf.FirebasePerformance
import com.fendania.nextepisode.R
import app.show.cache.ShowCacheLoader
import app.data.model.ShowListRealm
import work.AlarmScheduleAction
import app.model.Show2
import app.util.AppRxSchedulers
import app.util.NotificationChannels
import com.fendania.nextepisode.util.services.NotificationShowService
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Predicate
import io.realm.Realm

class AlarmJobWorker(appContext: Context, workerParams: WorkerParameters,
                                             private val schedulers: AppRxSchedulers,
                                             private val getShowRepo: ShowCacheLoader
)
    : RxWorker(appContext, workerParams) {

    lateinit var alarmManager: AlarmManager

    override fun createWork(): Single<Result> {
        NotificationChannels.createChannels(applicationContext)
        alarmManager = applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        val trace1 = FirebasePerformance.startTrace("ShowListRealmLoadsIdsSlow")
        // The trace covers only the id read, and finally stops it even if the read throws. use
        // closes the Realm instance either way.
        val bgShowIds = try {
            Realm.getDefaultInstance().use {
                ShowListRealm.loadShowIds(it)
            }
        } finally {
            trace1.stop()
        }
        // flatMap merges the show loads, so shows may reach the filter in any order. An empty id
        // list completes at once and the run yields success.
        val work = Observable.fromIterable(bgShowIds)
            .flatMap { showId -> getShowRepo.loadShow(showId, false) }
            .filter(ShowWithEpisodeFilter)
            .flatMapCompletable { show -> Completable.fromAction(AlarmScheduleAction(this, show)) }

        // Any error from loading or scheduling turns the whole run into Result.failure, which
        // WorkManager does not retry.
        return work
            .toSingleDefault(Result.success())
            .onErrorReturnItem(Result.failure())
    }

    /**
     * RxWorker subscribes the Single returned by createWork on this scheduler instead of its
     * default one.
     */
    override fun getBackgroundScheduler(): Scheduler {
        return schedulers.io
    }

    /**
     * Shows without a nextEpisode are dropped here and get no alarm.
     */
    object ShowWithEpisodeFilter : Predicate<Show2> {
        override fun test(show: Show2): Boolean = show.nextEpisode != null
    }

    /**
     * Targets NotificationShowService with the show id. When didYouWatch is true, the title is the
     * did-you-watch text followed by the name and "?". Otherwise it is the fixed
     * notification_title_before string.
     */
    fun createNotificationIntent(didYouWatch: Boolean, showDto: Show2): Intent {
        val notificationIntent = Intent(applicationContext, NotificationShowService::class.java)
            .putExtra("NOTIFICATION_TYPE", didYouWatch)
            .putExtra("NOTIFICATION_BUNDLE_SHOWID", showDto.showId)

        if (didYouWatch) {
            notificationIntent.putExtra("NOTIFICATION_TITLE", applicationContext.getString(R.string.notification_did_you_watch) +
                    " " + showDto.name + "?")
        } else {
            notificationIntent.putExtra(
                "NOTIFICATION_TITLE",
                applicationContext.getString(R.string.notification_title_before)
            )
        }

        return notificationIntent
    }
}
