/*
 * A JobService that runs a Drive backup through DriveBackupTask. onStartJob reads the saved Google
 * sign-in account and acts only if it holds both Drive scopes. It then builds Drive clients,
 * starts fetching the app folder and creating new contents, and passes both tasks to
 * DriveBackupTask once they finish. In that case it returns true, so the job continues until the
 * completion listener calls jobFinished; otherwise it returns false and the job ends at once. A
 * default Realm is opened when the service is constructed, and onStartJob and onStopJob each close
 * it if it is non-null.
 */
package com.fendania.nextepisode.util.services;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveClient;
import com.google.android.gms.drive.DriveResourceClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;

import app.backup2.DriveBackupTask;

import io.realm.BaseRealm;
import io.realm.Realm;

import kotlin.jvm.internal.Intrinsics;

public final class DataBaseBackup extends JobService {

  @Override public boolean onStartJob(JobParameters params) {
    // The two Drive scopes the saved account must hold before any backup starts.
    HashSet requiredScopes = new HashSet<>(2);
    requiredScopes.add(Drive.SCOPE_FILE);
    requiredScopes.add(Drive.SCOPE_APPFOLDER);

    Storage signInStore = Storage.getInstance(this);
    GoogleSignInAccount signInAccount;
    synchronized (signInStore) {
      signInAccount = signInStore.getSavedDefaultGoogleSignInAccount();
    }
    boolean backupRunning = false;
    // With no saved account, or an account lacking either scope, the backup is skipped and
    // backupRunning stays false, so the system treats the job as done.
    if (signInAccount != null && new HashSet<>(signInAccount.getGrantedScopes()).containsAll(requiredScopes)) {
      Context applicationContext = getApplicationContext();
      DriveClient driveClient = Drive.getDriveClient(applicationContext, signInAccount);
      Intrinsics.checkNotNullExpressionValue(driveClient, "Drive.getDriveClient(app\u2026onContext, signInAccount)");
      Context resourceContext = getApplicationContext();
      DriveResourceClient resourceClient = Drive.getDriveResourceClient(resourceContext, signInAccount);
      Intrinsics.checkNotNullExpressionValue(resourceClient, "Drive.getDriveResourceCl\u2026onContext, signInAccount)");
      driveResourceClient = resourceClient;

      final Task appFolderTask = resourceClient.getAppFolder();
      DriveResourceClient currentClient = driveResourceClient;
      if (currentClient == null) {
        Intrinsics.throwUninitializedPropertyAccessException("driveResourceClient");
        throw null;
      }
      final Task createContentsTask = currentClient.createContents();
      // Both tasks are created first, and both are passed to DriveBackupTask. The job stays
      // running until the backup file is written (or fails), then reports itself finished.
      Tasks.whenAll(appFolderTask, createContentsTask)
          .continueWithTask(new DriveBackupTask<>(this, appFolderTask, createContentsTask))
          .addOnCompleteListener(task -> jobFinished(params, false));
      // Set only after the completion listener is attached, so returning true is matched by a
      // later jobFinished call that asks for no reschedule.
      backupRunning = true;
    }

    // Runs whether or not a backup was started.
    BaseRealm baseRealm = realm;
    if (baseRealm != null) {
      baseRealm.close();
    }

    return backupRunning;
  }

  @Override public boolean onStopJob(JobParameters params) {
    BaseRealm baseRealm = realm;
    if (baseRealm != null) {
      baseRealm.close();
    }

    // Returning false tells the system not to reschedule the job after it is stopped.
    return false;
  }

  /**
   * Opened by the field initializer when the service instance is constructed, before onStartJob
   * runs.
   */
  public Realm realm = Realm.getDefaultInstance();
  public DriveResourceClient driveResourceClient;
}
