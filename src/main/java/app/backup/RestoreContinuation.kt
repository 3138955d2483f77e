/*
 * Restores the local Realm database from downloaded Drive contents and then restarts the app.
 * then() streams openFileTask's DriveContents into a side file beside the open Realm file and
 * renames it over that file. If an IOException occurs, it deletes the side file and reports the
 * error to Crashlytics. After a success or an IOException alike, it sets a short alarm to start
 * MainActivity and ends the process, so it never returns a value.
 */
package app.backup

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.google.android.gms.drive.DriveContents
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fendania.nextepisode.base.MainActivity
import com.fendania.nextepisode.feature.backup.ShowBackupActivity
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.system.exitProcess

internal class RestoreContinuation<TResult, TContinuationResult>(private val activity: ShowBackupActivity,
                                                                 private val openFileTask: Task<DriveContents?>
): Continuation<TResult, TContinuationResult> {
    /**
     * The task argument is never read, so openFileTask must already have succeeded when this runs;
     * a null DriveContents fails at the !! before any file is touched.
     */
    override fun then(task: Task<TResult>): TContinuationResult {
        val contents: DriveContents? = openFileTask.result
        val inputStream = contents!!.inputStream
        val realm = activity.realm
        val target = File(realm.path)
        val tmp = File(realm.path + ".restore")
        try {
            // Write the downloaded contents to a side file, then move it over the local database file
            FileOutputStream(tmp).use {
                // A stream of 10000 bytes is written in chunks of 4096, 4096 and 1808, because
                // only the count each read returns is written.
                val buffer = ByteArray(4096)
                var read = inputStream.read(buffer)
                while (read != -1) {
                    it.write(buffer, 0, read)
                    read = inputStream.read(buffer)
                }
                it.flush()
            }
            // renameTo reports failure by returning false rather than throwing, so the failure is
            // turned into an IOException to reach the cleanup below.
            if (!tmp.renameTo(target)) throw IOException("Could not replace " + target.path)
        } catch (e: IOException) {
            // Removes a partly written copy. No retry is made, and control still falls through to
            // the restart.
            tmp.delete()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        // Schedule a relaunch of MainActivity, then exit the process
        val application = activity.applicationContext
        val intent = Intent(application, MainActivity::class.java)
        // FLAG_CANCEL_CURRENT cancels any earlier pending intent with the same request code and
        // intent, so only this one can fire.
        val mPendingIntent = PendingIntent.getActivity(application, RESTART_REQ_CODE, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val mgr = application.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // RTC counts wall-clock time and does not wake the device; the 100 ms delay lets
        // exitProcess end this process before MainActivity starts.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent)
        // exitProcess returns Nothing, which is what lets then() compile without producing a
        // TContinuationResult.
        exitProcess(0)
    }
    
    companion object {
        private const val RESTART_REQ_CODE = 123456
    }
}
