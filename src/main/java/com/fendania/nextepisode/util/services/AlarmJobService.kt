/*
 * Runs as a scheduled job that starts a notification service for every saved show that has an
 * upcoming episode. On start it creates two notification channels on API 26+, reads two
 * notification preferences and the foreground flag into fields, and loads the saved show ids from
 * Realm. Each id is fetched through the repository, shows without a next episode are dropped, and
 * the rest go to showNotificationCompletable. That method builds intents with
 * createNotificationIntent and starts NotificationShowService once per enabled preference. When
 * the stream ends, the job finishes and asks to be rescheduled only on error.
 */
package com.fendania.nextepisode.util.services

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fendania.nextepisode.R
import com.fendania.nextepisode.data.realm.ShowListRealm
import com.fendania.nextepisode.data.repository.ShowRepository
import com.fendania.nextepisode.initializers.Initializers
import com.fendania.nextepisode.models.Show
import com.fendania.nextepisode.util.Schedulers

import g0.b.k.f0

import h0.e.a.a.e.t.d

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.toObservable
import io.realm.Realm

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter

// Job that loads the saved shows and starts the notifications for those with a next episode
class AlarmJobService : JobService() {

    /**
     * Only alarmManager is assigned in this class; the others are read without being set here, so
     * they must be set before use. initializers in particular must be set by the time onCreate
     * calls it.
     */
    lateinit var schedulers: Schedulers
    lateinit var sharedPreferences: SharedPreferences
    lateinit var initializers: Initializers
    lateinit var getShowRepo: ShowRepository
    lateinit var alarmManager: AlarmManager

    /**
     * These three flags are written in onStartJob before the stream subscribes, and
     * showNotificationCompletable reads them for every show.
     */
    var notificationsEnabled: Boolean = false
    var notificationsAfterEnabled: Boolean = false
    var foreground: Boolean = false
    /**
     * onDestroy disposes this, which cancels a stream still running when the service is destroyed.
     */
    val disposables = CompositeDisposable()

    override fun onCreate() {
        d.a(this)
        initializers.initialize(application)
        super.onCreate()
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onStartJob(jobParameters: JobParameters): Boolean {

        // The extra must be present or the !! throws. parseBoolean gives true only for "true" in
        // any letter case, so "TRUE" gives true and "yes" gives false.
        foreground = java.lang.Boolean.parseBoolean(
            jobParameters.extras.getString(
                "NOTIFICATION_FOREGROUND"
            )!!
        )

        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = applicationContext.getString(R.string.notification_channel_name)
            val description =
                applicationContext.getString(R.string.notification_channel_description)
            // High importance lets show notifications make sound and pop on screen; the foreground
            // channel below uses low importance with no badge, lights or vibration.
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                name,
                importance
            )

            channel.description = description
            channel.setShowBadge(true)
            channel.enableLights(true)
            channel.enableVibration(true)

            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            val notificationManager = applicationContext.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager

            // This runs on every job start; creating a channel whose id already exists does not
            // change its importance or behaviour settings.
            notificationManager.createNotificationChannel(channel)

            // Create second channel for the foreground show notification service
            val nameFore =
                applicationContext.getString(R.string.notification_channel_name_service)
            val descriptionFore =
                applicationContext.getString(R.string.notification_channel_description_service)
            val importanceFore = NotificationManager.IMPORTANCE_LOW
            val channelFore = NotificationChannel(
                NOTIFICATION_CHANNEL_FOREGROUND_ID,
                nameFore,
                importanceFore
            )

            channelFore.description = descriptionFore
            channelFore.setShowBadge(false)
            channelFore.enableLights(false)
            channelFore.enableVibration(false)


            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            val notificationManagerFore = applicationContext.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager

            notificationManagerFore.createNotificationChannel(channelFore)

        }

        alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // Read the notification preferences
        notificationsEnabled = sharedPreferences.getBoolean(
            "pref_enabled_notifications", false
        )
        // Both preferences default to false, so with neither one set the job still fetches every
        // show but starts no service.
        notificationsAfterEnabled = sharedPreferences.getBoolean(
            "pref_enabled_notifications_after", false
        )

        // Load the ids of the saved shows, the realm is closed again afterwards
        val showIds = Realm.getDefaultInstance().use { realm ->
            ShowListRealm.loadsIdsSlim(realm)
        }

        // flatMap merges the per-id fetches concurrently, so shows are not handled in id order.
        // The first error from any fetch or completable ends the whole stream in the error
        // handler.
        showIds.toObservable()
            .flatMap {
                getShowRepo.getShow(it)
            }
            .filter { show ->
                // Filter out shows without next release
                show.nextEpisode != null
            }
            .flatMapCompletable {
                showNotificationCompletable(it)
            }
            .observeOn(schedulers.scheduler)
            .subscribe({
                // Foreground is stopped only when the job was started in foreground mode and on
                // API 26+, the same condition in both handlers.
                if (foreground && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)) {
                    stopForeground(true)
                }

                // Tell the system the job is done
                jobFinished(jobParameters, false)
            }) {
                // The error path also stops foreground before finishing, matching the success
                // path.
                if (foreground && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)) {
                    stopForeground(true)
                }
                it.message
                FirebaseCrashlytics.getInstance().recordException(it)

                // If its an error then reschedule
                jobFinished(jobParameters, true)

            }
            .addTo(disposables)

        // Return true because of the background thread
        return true

    }

    /**
     * Returning false tells JobScheduler not to reschedule the job when it is stopped early.
     */
    override fun onStopJob(jobParameters: JobParameters): Boolean = false


    // Starts the notification service for the show
    fun showNotificationCompletable(show: Show): Completable =
        Completable.fromAction {
            // The time is taken once, so both intents for a show carry the same "HH:mm" value.
            val time = LocalTime.now()

            // The two preferences are checked independently. With both enabled, each show starts
            // the service twice, first with type false and then with type true.
            if (notificationsEnabled) {
                // On API 26+ the service is started as a foreground service, which the platform
                // requires to call startForeground soon after starting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    applicationContext.startForegroundService(createNotificationIntent(false, time, foreground, show))
                } else {
                    applicationContext.startService(createNotificationIntent(false, time, foreground, show))
                }
            }

            if (notificationsAfterEnabled) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    applicationContext.startForegroundService(createNotificationIntent(true, time, foreground, show))
                } else {
                    applicationContext.startService(createNotificationIntent(true, time, foreground, show))
                }
            }
        }


    companion object {
        /**
         * These ids identify the channels created in onStartJob; changing one creates a new
         * channel and leaves the old one registered.
         */
        const val NOTIFICATION_CHANNEL_ID = "tv_show_notifications"
        const val NOTIFICATION_CHANNEL_FOREGROUND_ID = "tv_show_notifications_forground"
    }


    /**
     * A type of true builds the "did you watch" title with the show name, and false builds the
     * before-release title; foregound is passed on unchanged.
     */
    fun createNotificationIntent(
        type: Boolean,
        time: LocalTime,
        foregound: Boolean,
        show: Show
    ): Intent {
        val intent = Intent(
            applicationContext,
            NotificationShowService::class.java
        )

        // The pattern uses a 24-hour clock, so 9:05 pm becomes "21:05".
        val formatter = DateTimeFormatter.ofPattern("HH:mm")

        intent.putExtra("TIME", formatter.format(time))
        intent.putExtra("NOTIFICATION_TYPE", type)
        intent.putExtra("NOTIFICATION_FOREGROUND", foregound)

        // Basic show information
        intent.putExtra("NOTIFICATION_BUNDLE_SHOWID", show.id)
        intent.putExtra("NOTIFICATION_BUNDLE_SHOWNAME", show.name)

        // Add the next release episode data
        show.nextEpisode?.let {
            // Episode and season numbers are sent as strings, so number 3 becomes "3".
            intent.putExtra("NOTIFICATION_BUNDLE_EPISODENUM", it.number.toString())
            intent.putExtra("NOTIFICATION_BUNDLE_SEASONNUM", it.season.toString())
            intent.putExtra("NOTIFICATION_BUNDLE_EPISODEID", it.id)
            intent.putExtra("NOTIFICATION_BUNDLE_EPISODENAME", it.name)

            intent.putExtra("NOTIFICATION_BUNDLE_SHOWIMAGEURL", show.imageUrl)
            intent.putExtra("NOTIFICATION_BUNDLE_CHANNEL", show.channel)

            // Add the episode summary if it has one otherwise add 'No Description Available'
            var episodeSum: String = applicationContext.getString(R.string.no_description_available)
            // A null or empty summary keeps the no-description fallback text.
            if (it.summary?.isNotEmpty() == true) {
                episodeSum = f0.a(it.summary!!, 0).toString()
            }
            intent.putExtra(
                "NOTIFICATION_BUNDLE_EPISODESUM",
                episodeSum
            )

            // Add the formatted episode image
            intent.putExtra(
                "NOTIFICATION_BUNDLE_EPISODEIMAGEFORMATTED",
                it.imageFormatted
            )

            // Format the date into something pretty if it has a timestamp
            val airdate = if (!it.airstampOrEmpty.isEmpty()) {
                // An airstamp that fails to parse throws inside the Completable action. That error
                // ends the stream, and the job is finished with a reschedule request.
                val f = DateTimeFormatter.k
                // The output has the day without a leading zero, an abbreviated month name and a
                // four-digit year.
                LocalDate.parse(it.airstamp, f).format(DateTimeFormatter.ofPattern("d MMM yyyy"))
            } else {
                // This branch runs only when airstampOrEmpty is empty, and it falls back to ""
                // when airstamp is null.
                it.airstamp ?: ""
            }

            intent.putExtra(
                "NOTIFICATION_BUNDLE_EPISODEPRETTYAIRDATE",
                airdate
            )

            // This is the raw airstamp, or an empty string when the episode has none.
            intent.putExtra("NOTIFICATION_BUNDLE_EPISODEAIRSTAMP", it.airstampOrEmpty)
        }

        if (type) {
            intent.putExtra(
                "NOTIFICATION_TITLE",
                "${this.getString(R.string.notification_did_you_watch)} ${show.name}?"
            )
        } else {
            intent.putExtra("NOTIFICATION_TITLE", this.getString(R.string.notification_title_before))
        }

        return intent
    }

    /**
     * intentId must be a decimal integer string, or toInt throws NumberFormatException; "42"
     * becomes request code 42. FLAG_UPDATE_CURRENT replaces the extras of an existing matching
     * PendingIntent with the same code, and API 26+ targets the service as a foreground service.
     */
    fun createPendingIntent(intentId: String, intent: Intent): PendingIntent {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PendingIntent.getForegroundService(
                applicationContext,
                intentId.toInt(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )

        } else {
            PendingIntent.getService(
                applicationContext,
                intentId.toInt(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }
}
