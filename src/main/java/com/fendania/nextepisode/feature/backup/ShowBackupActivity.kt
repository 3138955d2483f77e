package com.fendania.nextepisode.feature.backup

import android.accounts.Account
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TypefaceSpan
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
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

import j0.b.k.e0

import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.HashSet

import k0.d.a.b.e.n.l
import k0.d.a.b.f.f
import k0.d.a.b.f.l.e.n
import k0.d.a.b.f.l.e.p
import k0.d.a.b.f.l.e.r
import k0.d.a.b.f.l.e.v
import k0.d.a.b.i.g.f2
import k0.d.a.b.i.g.i
import k0.d.a.b.i.g.k
import k0.d.a.b.i.g.o
import k0.d.a.b.i.g.t1
import k0.d.a.b.n.h

import kotlinx.android.synthetic.main.activity_show_backup.*

import app.episode.db.d0

class ShowBackupActivity : BackupActivityBase(R.layout.activity_show_backup) {

    private lateinit var adapter: BackupHistoryAdapter


    /**
     * Must be set before onCreate reads the automatic-backup preference, or the lateinit access
     * throws.
     */
    lateinit var sharedPreferences: SharedPreferences
    private var realm: d0 = d0.B()

    lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Must be assigned before loadBackups runs or the backup button is pressed; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var driveResourceClient: f



    fun loadBackups(){
        val appFolderTask = driveResourceClient.f()

        // The query starts only after both the app-folder and root-folder tasks finish, which is
        // why appFolderTask.l() can be read inside without waiting.
        val queryTask = k0.d.a.b.e.t.d.U0(appFolderTask, driveResourceClient.d())
            .i {
                val folder = appFolderTask.l() as i

                // Look up "episodeguide.realm" files inside the app folder, sorted by date
                val sortFields = ArrayList<k0.d.a.b.f.l.e.g>()
                val dateSortField = k0.d.a.b.f.l.d.a
                sortFields.add(k0.d.a.b.f.l.e.g((dateSortField as k0.d.a.b.f.k.g<*>).a_3, false))
                val sortOrder = k0.d.a.b.f.l.c(sortFields, false)

                val filters = ArrayList<k0.d.a.b.f.l.e.a>()
                Collections.emptyList<Any>()
                val spaces = Collections.emptySet<Any>()

                val nameField = k0.d.a.b.f.l.b.a
                e0.s(nameField, "Field may not be null.")
                e0.s("episodeguide.realm", "Value may not be null.")
                val nameFilter = k0.d.a.b.f.l.e.c(v.f, nameField, "episodeguide.realm")
                e0.s(nameFilter, "Filter may not be null.")
                if ((nameFilter as Any) !is r) {
                    filters.add(nameFilter)
                }

                val flagField = k0.d.a.b.f.l.b.b
                val flagValue = java.lang.Boolean.FALSE
                e0.s(flagField, "Field may not be null.")
                e0.s(flagValue, "Value may not be null.")
                val flagFilter = k0.d.a.b.f.l.e.c(v.f, flagField, flagValue)
                e0.s(flagFilter, "Filter may not be null.")
                if ((flagFilter as Any) !is r) {
                    filters.add(flagFilter)
                }

                val combinedFilter = p(v.g, filters)
                ArrayList(spaces)

                val resourceClient: l = driveResourceClient as k
                e0.s(folder, "folder cannot be null.")
                val folderId = folder.a

                val parentFilters = ArrayList<k0.d.a.b.f.l.e.a>()
                val emptyFields = Collections.emptyList<Nothing>()
                val emptySpaces = Collections.emptySet<Nothing>()
                val parentField = k0.d.a.b.f.l.b.c
                e0.s(parentField, "Field may not be null.")
                e0.s(folderId, "Value may not be null.")
                val parentFilter = n(parentField, folderId)
                e0.s(parentFilter, "Filter may not be null.")
                if ((parentFilter as Any) !is r) {
                    parentFilters.add(parentFilter)
                }
                e0.s(combinedFilter, "Filter may not be null.")
                if ((combinedFilter as Any) !is r) {
                    parentFilters.add(combinedFilter)
                }

                // The parent-folder filter and the name/flag filter group are combined, so only
                // files directly inside the app folder can match.
                val query = k0.d.a.b.f.l.a(p(v.g, parentFilters), null, sortOrder, emptyFields, false, emptySpaces, false, null)
                e0.s(query, "query cannot be null.")
                resourceClient.c(0, o(query))
            }

        queryTask.e(this) { result: k0.d.a.b.f.i ->
            val totalList = ArrayList<BackupItem>()

            // Read every row of the metadata buffer, reusing its cached entry where possible
            val metadataList = (0 until (result.e?.l ?: 0)).map { index ->
                var metadata = result.f
                // The cached metadata in result.f is reused only when it already points at this
                // row; otherwise a fresh one is built for the index and cached, so walking rows in
                // order builds one entry per row.
                if (metadata == null || metadata.b != index) {
                    metadata = k0.d.a.b.f.h(result.e, index)
                    result.f = metadata
                }
                metadata
            }

            for (metadata in metadataList) {
                val driveId = metadata.a(t1.a)
                val modifiedDate = metadata.a(f2.c) as Date
                val size: Long = metadata.a(t1.g)
                totalList.add(BackupItem(driveId, modifiedDate, size))
            }

            // The whole list is replaced instead of diffed, so every row is redrawn. With zero
            // results the list ends up empty.
            adapter.backupItems.clear()
            adapter.backupItems = totalList
            adapter.notifyDataSetChanged()
        }
        // Any query failure only shows a short toast; the current list is left unchanged.
        queryTask.c(this) { e ->
            Toast
                .makeText(this, "Error code: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Request code 0 matches the sign-in launched from onStart. If sign-in is cancelled or
            // fails, no Drive client exists to query, so the screen closes.
            0 -> {
                if (resultCode != RESULT_OK) {
                    finish()
                    return
                }

                val signInResult = k0.d.a.b.b.a.f.e.g.a(data)
                val signInAccount = signInResult.f
                // A successful task is built only when the status is a success and an account is
                // present; any other case becomes a failed task carrying that status.
                val handleSignInTask: h<GoogleSignInAccount> = if (signInResult.e.n() && signInAccount != null) {
                    k0.d.a.b.e.t.d.j0(signInAccount)
                } else {
                    k0.d.a.b.e.t.d.i0(e0.X(signInResult.e))
                }

                if (handleSignInTask.n() ){
                    handleSignInTask.l()?.let { payload ->
                        k0.d.a.b.f.d.a(payload)
                        k0.d.a.b.i.g.f(applicationContext, k0.d.a.b.f.b(payload))
                        k0.d.a.b.f.d.a(payload)
                        // This is the only place driveResourceClient is assigned, so loadBackups
                        // and the backup button work only after a successful sign-in result.
                        driveResourceClient = k(applicationContext, k0.d.a.b.f.b(payload))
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
        u()?.let{ actionBar ->
            val spannableString = SpannableString(getString(R.string.pref_database_title))
            spannableString.setSpan(TypefaceSpan(getString(R.string.roboto_light)), 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            actionBar.q(spannableString)
            actionBar.o(0f)
            actionBar.l(ColorDrawable(j0.i.c.b.c(this, R.color.colorPrimary)))
        }

        adapter = BackupHistoryAdapter(this);

        activity_backup_drive_listview_restore.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        activity_backup_drive_listview_restore.setHasFixedSize(true);

        activity_backup_drive_listview_restore.adapter = adapter;

        // A missing preference counts as off.
        val isAutoBackupOn = sharedPreferences.getBoolean("pref_enable_automatic_backups", false)
        var message = "Automatic backups are turned off";
        if(isAutoBackupOn){
            message = "Automatic backups are turned on";
        }
        Snackbar.make(activity_backup_drive_button_backup, message, Snackbar.LENGTH_LONG).also {

            if (isAutoBackupOn) {
                it.view.setBackgroundColor(j0.i.c.b.c(this, R.color.colorSecondary))
            }
            else {
                it.view.setBackgroundColor(j0.i.c.b.c(this, R.color.colorPrimaryVariant))
            }
            val actionTextColor = j0.i.c.b.c(this, R.color.colorOnSecondary)
            // Child 0 is cast to SnackbarContentLayout; any other layout there would throw
            // ClassCastException.
            val view = it.view.getChildAt(0) as SnackbarContentLayout
            val actionTextView = view.actionView
            actionTextView.setTextColor(actionTextColor)
        }.also {
            it.view.background = getDrawable(R.drawable.snackbar_background)
            (it.view.findViewById<View>(R.id.snackbar_text) as TextView).setTextColor(getColor(R.color.colorOnSecondary))
        }.show()

        activity_backup_drive_button_backup.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("item_id", "Backup")
            bundle.putString("item_category", "backup data")

            firebaseAnalytics.a("view_item", bundle)

            val appFolderTask = driveResourceClient.f()
            val rootFolderTask = driveResourceClient.d()
            // The backup continuation waits for both the app-folder and root-folder tasks before
            // running.
            val backupTask = k0.d.a.b.e.t.d.U0(appFolderTask, rootFolderTask)
                .i(DriveBackupContinuation(this, appFolderTask, rootFolderTask))
            backupTask.e(this, DriveBackupSuccessListener(this))
            backupTask.c(this, BackupFailureListener(this))
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // The field initializer creates this instance once per activity, so it is closed exactly
        // once here.
        realm.close()
    }

    /**
     * Every menu item, including Up, closes the screen and reports the event as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem)
            = true.also { finish() }

    override fun onStart() {
        super.onStart()

        // Default sign-in options extended with the two Drive scopes
        val defaultOptions = GoogleSignInOptions.s
        HashSet<Any>()
        HashMap<Any, Any>()
        e0.t(defaultOptions)
        val scopes = HashSet(defaultOptions.f)
        val serverAuthCodeRequested = defaultOptions.i
        val forceCodeForRefreshToken = defaultOptions.j
        val idTokenRequested = defaultOptions.h
        val serverClientId = defaultOptions.k
        val account: Account? = defaultOptions.g
        val hostedDomain = defaultOptions.l
        val extensions = GoogleSignInOptions.K(defaultOptions.m)
        val logSessionId = defaultOptions.n
        scopes.add(k0.d.a.b.f.d.e)
        scopes.addAll(Arrays.asList(*arrayOf<Scope>()))
        scopes.add(k0.d.a.b.f.d.f)
        scopes.addAll(Arrays.asList(*arrayOf<Scope>()))
        // When both r and q are present, q is dropped so the set never holds both.
        if (scopes.contains(GoogleSignInOptions.r) && scopes.contains(GoogleSignInOptions.q)) {
            scopes.remove(GoogleSignInOptions.q)
        }
        // The p scope is added only when an ID token is requested and either no account is set or
        // the scope set is non-empty.
        if (idTokenRequested && (account == null || !scopes.isEmpty())) {
            scopes.add(GoogleSignInOptions.p)
        }
        val options = GoogleSignInOptions(3, ArrayList(scopes), account, idTokenRequested, serverAuthCodeRequested,
            forceCodeForRefreshToken, serverClientId, hostedDomain, extensions, logSessionId)
        e0.t(options)

        val signInClient = k0.d.a.b.b.a.f.b(this, options)
        startActivityForResult(signInClient.d(), 0)
    }
}
