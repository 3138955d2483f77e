/*
 * Sets up the app's reminder notification channels. It deletes one old channel id, creates one
 * group, and then creates two channels inside that group. The "before" channel uses high
 * importance and the "after" channel uses default importance. Both channels show badges and enable
 * lights and vibration.
 */
package app.util

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context

import com.fendania.nextepisode.R

object NotificationChannels {

    /**
     * Call this before posting to either channel. Re-creating a group or channel with an existing
     * id does not make a duplicate.
     */
    fun createChannels(context: Context) {
        // remove the old channel
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.deleteNotificationChannel("tv_show_notifications")

        val notificationGroupName = context.getString(R.string.notification_channel_group_name)

        val notificationManagerGroup = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // This group id must match the channel.group value given to each channel below.
        val notificationChannelGroup = NotificationChannelGroup("notifications_group_remind", notificationGroupName)
        notificationManagerGroup.createNotificationChannelGroup(notificationChannelGroup)

        // "before" notification channel
        run {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val name = context.getString(R.string.notification_channel_name)
            val description = context.getString(R.string.notification_channel_description)
            // High importance allows heads-up display, unlike the default importance of the
            // "after" channel.
            val importance = NotificationManager.IMPORTANCE_HIGH

            // Any notification meant for this channel must be built with this exact id.
            val channel = NotificationChannel("tv_show_notifications_before", name, importance)
            channel.description = description

            channel.setShowBadge(true)
            channel.enableLights(true)
            channel.enableVibration(true)

            // The group has to exist before this assignment, which is why it is created above.
            channel.group = "notifications_group_remind"
            notificationManager.createNotificationChannel(channel)
        }

        // "after" notification channel
        run {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val name = context.getString(R.string.notification_channel_name_after)
            val description = context.getString(R.string.notification_channel_description_after)
            val importanceAfter = NotificationManager.IMPORTANCE_DEFAULT

            // This id is separate from both the deleted old id and the "before" id.
            val channel = NotificationChannel("tv_show_notifications_after", name, importanceAfter)
            channel.description = description

            channel.setShowBadge(true)
            channel.enableLights(true)
            channel.enableVibration(true)

            channel.group = "notifications_group_remind"
            notificationManager.createNotificationChannel(channel)
        }


    }
}
