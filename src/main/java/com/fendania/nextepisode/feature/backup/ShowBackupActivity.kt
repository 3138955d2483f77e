/*
 * Lists Google Drive backup files from the app folder and lets the user start a new backup, after
 * a Google sign-in that asks for the Drive file and app-folder scopes. onStart launches the
 * sign-in once, and onActivityResult turns the returned account into the DriveResourceClient.
 * loadBackups and the backup button both depend on that client, so sign-in has to succeed before
 * either can work. loadBackups queries the app folder and replaces the adapter's list with one
 * BackupItem per matching file, newest first. The Realm instance and the Drive client are fields
 * shared across the lifecycle callbacks, and the Realm is closed in onDestroy.
 */
package com.fendania.nextepisode.feature.backup

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TypefaceSpan
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import android.widget.Button

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.drive.Drive
import com.google.android.gms.drive.DriveFolder
import com.google.android.gms.drive.DriveResourceClient
import com.google.android.gms.drive.MetadataBuffer
import com.google.android.gms.drive.query.Filters
import com.google.android.gms.drive.query.Query
import com.google.android.gms.drive.query.SearchableField
import com.google.android.gms.drive.query.SortOrder
import com.google.android.gms.drive.query.SortableField
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.fendania.nextepisode.R

import app.backup.BackupActivityBase
import app.backup.BackupHistoryAdapter
import app.backup.DriveBackupContinuation
import app.backup.DriveBackupSuccessListener
import app.backup.BackupFailureListener
import app.backup.model.BackupItem

import java.util.ArrayList

import io.realm.Realm

class ShowBackupActivity : BackupActivityBase(R.layout.activity_show_backup) {

    /**
     * Created in onCreate; loadBackups swaps its backupItems list and tells it to redraw.
     */
    private lateinit var adapter: BackupHistoryAdapter


    lateinit var sharedPreferences: SharedPreferences
    /**
     * Opened when the activity object is constructed and closed in onDestroy, so it lives as long
     * as this instance.
     */
    var realm: Realm = Realm.getDefaultInstance()

    lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Assigned only in onActivityResult after a successful sign-in; loadBackups and the backup
     * button read it, and Kotlin throws UninitializedPropertyAccessException if it is read before
     * then.
     */
    lateinit var driveResourceClient: DriveResourceClient

    /** Set once the sign-in is launched, so returning from it does not launch it again. */
    private var signInRequested = false


    /**
     * Gets the app folder and queries it for files titled episodeguide.realm that are not in the
     * trash. On success the files go to the adapter; on failure a toast shows the exception
     * message.
     */
    fun loadBackups(){
        val appFolderTask = driveResourceClient.appFolder

        // The query starts only after both the app-folder and create-contents tasks finish, which
        // is why appFolderTask.result can be read inside without waiting.
        val contentsTask = driveResourceClient.createContents()
        val queryTask = Tasks.whenAll(appFolderTask, contentsTask)
            .continueWithTask {
                if (contentsTask.isSuccessful) {
                    // The created contents play no part in the query, so they are discarded
                    // whenever creation succeeded.
                    driveResourceClient.discardContents(contentsTask.result!!)
                }
                // If the app-folder task failed, reading its result throws inside the
                // continuation, which fails queryTask and sends control to the failure listener
                // instead.
                val folder = appFolderTask.result as DriveFolder

                // Look up "episodeguide.realm" files inside the app folder, sorted by date
                val sortOrder = SortOrder.Builder().addSortDescending(SortableField.MODIFIED_DATE).build()

                val nameFilter = Filters.eq(SearchableField.TITLE, "episodeguide.realm")

                val flagFilter = Filters.eq(SearchableField.TRASHED, false)

                // Both conditions must hold, so a file named episodeguide.realm that sits in the
                // trash is left out.
                val combinedFilter = Filters.and(nameFilter, flagFilter)

                // queryChildren adds the parent-folder filter to the name/flag filter group, so
                // only files directly inside the app folder can match.
                val query = Query.Builder().addFilter(combinedFilter).setSortOrder(sortOrder).build()
                driveResourceClient.queryChildren(folder, query)
            }

        // Passing the activity scopes the listener to it, so the Tasks library removes the
        // listener when the activity stops.
        queryTask.addOnSuccessListener(this) { result: MetadataBuffer ->
            val totalList = ArrayList<BackupItem>()

            // Read every row of the metadata buffer
            val metadataList = (0 until result.count).map { index ->
                val metadata = result.get(index)
                metadata
            }

            // Example: three matching files give three BackupItems in the buffer's sorted order,
            // most recently modified first, each holding the Drive id, modification date and size
            // in bytes.
            for (metadata in metadataList) {
                val driveId = metadata.driveId
                val modifiedDate = metadata.modifiedDate
                val size: Long = metadata.fileSize
                totalList.add(BackupItem(driveId, modifiedDate, size))
            }
            // The buffer is released only after every needed field has been copied into BackupItem
            // objects.
            result.release()

            // The old list is emptied before it is replaced. notifyDataSetChanged then redraws
            // every row, since no per-item changes are reported.
            adapter.backupItems.clear()
            adapter.backupItems = totalList
            adapter.notifyDataSetChanged()
        }
        queryTask.addOnFailureListener(this) { e ->
            Toast
                .makeText(this, "Error code: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Handles only request code 0, the sign-in started in onStart; any other code passes through
     * the when with no effect.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            0 -> {
                // Cancelling the sign-in screen closes this activity rather than leaving an empty
                // list behind.
                if (resultCode != RESULT_OK) {
                    finish()
                    return
                }

                // A successful task carries the account; any other case is a failed task.
                val handleSignInTask: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)

                if (handleSignInTask.isSuccessful ){
                    // A null account leaves the activity open with no client and no listing.
                    handleSignInTask.result?.let { payload ->
                        Drive.getDriveClient(applicationContext, payload)
                        driveResourceClient = Drive.getDriveResourceClient(applicationContext, payload)
                        // The first listing happens here, right after the client exists.
                        loadBackups()
                    }
                } else {
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        firebaseAnalytics = com.google.firebase.analytics.FirebaseAnalytics.getInstance(this)
        supportActionBar?.let{ actionBar ->
            val spannableString = SpannableString(getString(R.string.pref_database_title))
            // The span runs from 0 to the title's length, so every character of the title uses the
            // light typeface family.
            spannableString.setSpan(TypefaceSpan(getString(R.string.roboto_light)), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            actionBar.title = spannableString
            actionBar.elevation = 0f
            actionBar.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, R.color.colorPrimary)))
        }

        adapter = BackupHistoryAdapter(this);

        findViewById<RecyclerView>(R.id.activity_backup_drive_listview_restore)!!.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.activity_backup_drive_listview_restore)!!.setHasFixedSize(true);

        findViewById<RecyclerView>(R.id.activity_backup_drive_listview_restore)!!.adapter = adapter;

        // A missing key reads as false, so the snackbar reports backups as off until the
        // preference has been set.
        val isAutoBackupOn = sharedPreferences.getBoolean("pref_enable_automatic_backups", false)
        var message = "Automatic backups are turned off";
        if(isAutoBackupOn){
            message = "Automatic backups are turned on";
        }
        // The snackbar is anchored on the backup button, and its background colour follows the
        // same flag that chose the message.
        Snackbar.make(findViewById<Button>(R.id.activity_backup_drive_button_backup)!!, message, Snackbar.LENGTH_LONG).also {

            if (isAutoBackupOn) {
                it.view.setBackgroundColor(ContextCompat.getColor(this, R.color.colorSecondary))
            }
            else {
                it.view.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryVariant))
            }
            val actionTextColor = ContextCompat.getColor(this, R.color.colorOnSecondary)
            // The action view is reached through the first child of the snackbar's view, cast to
            // SnackbarContentLayout; a child of any other type would throw ClassCastException.
            val view = (it.view as ViewGroup).getChildAt(0) as SnackbarContentLayout
            val actionTextView = view.actionView
            actionTextView.setTextColor(actionTextColor)
        }.also {
            it.view.background = getDrawable(R.drawable.snackbar_background)
            (it.view.findViewById<View>(R.id.snackbar_text) as TextView).setTextColor(getColor(R.color.colorOnSecondary))
        }.show()

        // Logs a view_item analytics event, then starts the same app-folder and create-contents
        // pair that loadBackups uses. Both tasks go to DriveBackupContinuation once they complete,
        // with success and failure listeners scoped to this activity.
        findViewById<Button>(R.id.activity_backup_drive_button_backup)!!.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("item_id", "Backup")
            bundle.putString("item_category", "backup data")

            firebaseAnalytics.logEvent("view_item", bundle)

            val appFolderTask = driveResourceClient.appFolder
            val rootFolderTask = driveResourceClient.createContents()
            // The backup continuation waits for both the app-folder and create-contents tasks
            // before running.
            val backupTask = Tasks.whenAll(appFolderTask, rootFolderTask)
                .continueWithTask(DriveBackupContinuation(this, appFolderTask, rootFolderTask))
            backupTask.addOnSuccessListener(this, DriveBackupSuccessListener(this))
            backupTask.addOnFailureListener(this, BackupFailureListener(this))
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Pairs with the getDefaultInstance call in the field initializer.
        realm.close()
    }

    /**
     * Every menu item, including the action-bar up button, closes the screen and is reported as
     * handled by returning true.
     */
    override fun onOptionsItemSelected(item: MenuItem)
            = true.also { finish() }

    override fun onStart() {
        super.onStart()

        // Sign in once: coming back from the sign-in screen starts this activity again.
        if (signInRequested) {
            // The flag lives only in this object, so a recreated activity instance starts with it
            // false and signs in again.
            return
        }
        signInRequested = true

        // Default sign-in options extended with the two Drive scopes
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestScopes(Drive.SCOPE_FILE)
            .requestScopes(Drive.SCOPE_APPFOLDER)
            .build()

        val signInClient = GoogleSignIn.getClient(this, options)
        // Request code 0 is the one onActivityResult checks.
        startActivityForResult(signInClient.signInIntent, 0)
    }

    /** A new backup was written: list it with the others. */
    fun onBackupSuccess() {
        loadBackups()
    }
}
