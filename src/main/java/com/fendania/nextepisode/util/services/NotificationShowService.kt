/*
 * Posts the before-air or after-air notification for one show's next episode from a short-lived
 * foreground service. onCreate moves the service to the foreground with a placeholder
 * notification. onStartCommand then checks the show's notification setting in ShowListRealm, looks
 * up the Show2 and its next episode in the default Realm, formats the air time and hands
 * everything to showNotification. That method builds the text, channel, category and tap target,
 * and for after-air notifications it adds a mark-as-watched action that broadcasts to
 * AlarmReceiver. Every path in onStartCommand that has an intent ends with stopSelf.
 */
package com.fendania.nextepisode.util.services

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import app.data.model.ShowListRealm
import app.model.Show2
import com.fendania.nextepisode.R
import com.fendania.nextepisode.base.MainActivity
import com.fendania.nextepisode.feature.detail.DetailsActivity
import io.realm.Realm
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class NotificationShowService: Service() {

    /**
     * Started service only; it does not support binding.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()


        // The placeholder uses the before-air channel and id 1234 on every start, and the
        // stopForeground calls remove it once the episode notification is posted.
        val nb = NotificationCompat.Builder(
            this, "tv_show_notifications_before"
        )

        nb.setContentTitle(getString(R.string.notification_foreground_title))
        nb.setContentText(getString(R.string.notification_foreground_desc))
        nb.setSmallIcon(R.drawable.ic_sofa)
        val n = nb.build()

        startForeground(1234, n)
    }

    /**
     * Builds one notification, posts it and stops the service. afterNotification selects the
     * after-air wording, channel, reminder category and mark-as-watched button; otherwise the
     * before-air wording, channel and alarm category are used. With a null title nothing is
     * posted, and onStartCommand's own stop calls end the service. episodeId must be numeric
     * because it is parsed with toInt for the ids and extras.
     */
    private fun showNotification(title: String?, afterNotification: Boolean, time: String?, seasonColor: Int, network: String, showName: String, bitmap: Bitmap?, episodeId: String, showId: String) {
        val ctx = applicationContext

        var desc = ""

        title?.let {

            // After-air text uses the aired-on string, and before-air text uses the is-on string
            // when a time exists and the on string when it does not. The at-time suffix is added
            // only for a non-empty time, so before-air with "20:00" reads: show name, is-on text,
            // network, at text, 20:00.
            desc = if (afterNotification) {
                if (!time.isNullOrEmpty()) {
                    showName + " " + ctx.getString(R.string.notification_aired_on) + " " + network + " " + ctx.getString(R.string.notification_at) + " " + time
                } else {
                    "$showName ${ctx.getString(R.string.notification_aired_on)} $network"
                }
            } else {
                if (!time.isNullOrEmpty()) {
                    "$showName ${ctx.getString(R.string.notification_is_on)} $network ${ctx.getString(R.string.notification_at)} $time"
                } else {
                    "$showName ${ctx.getString(R.string.notification_on)} $network"
                }
            }

            var nb: NotificationCompat.Builder
            if(afterNotification) {
                nb = NotificationCompat.Builder(ctx, "tv_show_notifications_after")
            } else {
                nb = NotificationCompat.Builder(ctx, "tv_show_notifications_before")
            }
            // Sound, vibration, lights (which also sets FLAG_SHOW_LIGHTS) and the icon.
            nb.setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE or Notification.DEFAULT_LIGHTS)
            nb.setSmallIcon(R.drawable.ic_sofa)

            nb.setContentTitle(title)
            nb.setContentText(desc)
            nb.setAutoCancel(true)

            if(afterNotification) {
                nb.setCategory(Notification.CATEGORY_REMINDER)
            } else {
                nb.setCategory(Notification.CATEGORY_ALARM)
            }

            if(afterNotification) {
                val notifyIntent = Intent(ctx, AlarmReceiver::class.java).putExtra("NOTIFICATION_EPISODEID", episodeId)
                notifyIntent.action = "AFTER_SHOW_NOTIFICATION"

                // The request code is the current time truncated to Int, so each posted action
                // gets its own PendingIntent instead of reusing one that carries an older episode
                // extra.
                val pendingIntent =
                    PendingIntent.getBroadcast(
                        ctx,
                        System.currentTimeMillis().toInt(),
                        notifyIntent,
                        PendingIntent.FLAG_IMMUTABLE
                    )

                val str = ctx.getString(R.string.notification_mark_as_watched_button)
                nb.addAction(R.drawable.ic_eye, str, pendingIntent)
            }


            // A tap opens DetailsActivity on top of MainActivity, so Back returns to the main
            // screen; the episode id, show id, color and episode_dialog flag go along as extras.
            val resultPendingIntent = TaskStackBuilder.create(ctx).run {

                var mainActivity = Intent(ctx, MainActivity::class.java)
                var dd = Intent(ctx, DetailsActivity::class.java)
                    .putExtra("season_color", seasonColor)
                    .putExtra("episode_id", episodeId.toInt())
                    .putExtra("show_id", showId)
                    .putExtra("episode_dialog", true)

                addNextIntent(mainActivity)
                addNextIntent(dd)
                // One request code per notification, so each one opens its own episode.
                getPendingIntent(
                    episodeId.toInt() + if (afterNotification) 1 else 0,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            }
            nb.setContentIntent(resultPendingIntent)

            val mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The id is episodeId for before-air and episodeId plus one for after-air, so both can
            // be shown at once and AlarmReceiver can cancel the after-air one. A repeat for the
            // same episode and type replaces the earlier notification.
            mNotificationManager.notify(episodeId.toInt() + if (afterNotification) 1 else 0, nb.build())

            // Removes the foreground placeholder; the posted notification stays because it has a
            // different id.
            stopForeground(true)
            stopSelf()
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        intent?.let {

            // A missing extra gives 0, which leads to the invalid-show branch further down.
            val showId = it.getIntExtra("NOTIFICATION_BUNDLE_SHOWID", 0)
            // "!= false" counts a show with no ShowListRealm row as valid. Only a row whose
            // isNotificationsEnabled is false makes it invalid.
            var showValid = Realm.getDefaultInstance().use {
                it.where(ShowListRealm::class.java)
                    .equalTo("showId", showId.toString())
                    .findFirst()?.isNotificationsEnabled != false
            }

            //stops service if the show is not valid
            if(showValid != true) {
                stopSelf()
                return START_NOT_STICKY
            }

            // This is always the theme's primary variant color; it only travels to DetailsActivity
            // as season_color.
            var seasonColor = ContextCompat.getColor(applicationContext, R.color.colorPrimaryVariant)
            // true selects the after-air notification.
            var notificationType = it.getBooleanExtra("NOTIFICATION_TYPE", false)
            var notificationTitle = it.getStringExtra("NOTIFICATION_TITLE")

            Realm.getDefaultInstance().use {
                if (showId != 0) {
                    // Show2 is matched on the Int showId, while ShowListRealm above is matched on
                    // its String form.
                    var show = it.where(Show2::class.java).equalTo("showId", showId).findFirst()

                    if (show?.nextEpisode != null) {
                        var ne = show.nextEpisode
                        if (ne != null) {

                            // LocalDateTime drops the parsed offset, so the result is the clock
                            // time written in the airstamp, not converted to the device zone; a
                            // time part of 20:00 with offset -05:00 yields "20:00". An empty
                            // airstamp gives "", which selects the wording without a time.
                            val episodeTime = if (ne.airstampOrEmpty.isNotEmpty()) {
                                LocalDateTime.parse(
                                    ne.airstamp,
                                    DateTimeFormatter.ISO_OFFSET_DATE_TIME
                                ).format(DateTimeFormatter.ofPattern("HH:mm")).toString()
                            } else {
                                ""
                            }

                            // Show2 fields are read here while the Realm opened by use is still
                            // open.
                            showNotification(
                                notificationTitle, notificationType, episodeTime,
                                seasonColor,
                                show.network,
                                show.name,
                                null,
                                ne.id.toString(),
                                show.showId.toString()
                            )

                            // Repeats showNotification's stop so the service also ends when the
                            // title was null.
                            stopForeground(true)
                            stopSelf()
                        }

                    } else {
                        //Episode wasn't found, but we still have to stop foreground
                        stopForeground(true)
                        stopSelf()
                        stopForeground(true)
                        stopSelf()
                    }
                } else {
                    //Show id isn't valid, but we still have to stop foreground
                    stopForeground(true)
                    stopSelf()
                }
            }
        }

        // START_NOT_STICKY: if the process is killed, the system does not restart the service
        // without a new start intent.
        return START_NOT_STICKY
    }
}
