/*
 * Handles the mark-as-watched broadcast sent from an after-air notification. For the
 * AFTER_SHOW_NOTIFICATION action it reads the episode id extra and loads a detached copy of that
 * Episode2 from the default Realm. It passes the episode to the injected sync manager together
 * with the shared disposable container and an analytics instance, then cancels the notification
 * that carried the button.
 */
package com.fendania.nextepisode.util.services

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import app.model.Episode2
import app.util.EpisodeSyncManager
import app.backup2.InjectingReceiver
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.realm.Realm
import javax.inject.Inject

class AlarmReceiver : InjectingReceiver() {
    /**
     * Read only after super.onReceive has run; reading an unset lateinit throws.
     */
    @Inject
    lateinit var tvMazeUser: EpisodeSyncManager

    /**
     * Passed to markEpisodeWatched on every handled broadcast.
     */
    private val tracker = CompositeDisposable()

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        when (intent.action) {
            "AFTER_SHOW_NOTIFICATION" -> {

                val episodeId = intent.getStringExtra("NOTIFICATION_EPISODEID")
                // The extra is parsed with toInt, so a non-numeric id throws
                // NumberFormatException.
                episodeId?.let {
                    // use closes the default Realm instance once the lookup returns, so the
                    // episode is read out as a copy first.
                    val episode = Realm.getDefaultInstance().use { realm ->
                        Episode2.findById(
                            realm,
                            it.toInt()
                        )?.let { found -> realm.copyFromRealm(found) }
                    }
                    // An id with no matching episode does nothing, and the notification stays on
                    // screen.
                    episode?.let {

                        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                        tvMazeUser.markEpisodeWatched(it, tracker, firebaseAnalytics)

                        val notificationManager =
                            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        // Id plus one is the id NotificationShowService posts after-air
                        // notifications under, so this removes the notification whose button was
                        // tapped.
                        notificationManager.cancel(episodeId.toInt() + 1)
                    }
                }

            }
        }

    }
}
