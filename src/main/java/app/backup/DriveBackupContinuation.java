/*
 * Runs after the app-folder and create-contents tasks and copies the Realm database file into the
 * new Drive contents. It then starts creating a starred file with that content in the app folder.
 * Both earlier tasks are read with getResult, so both must already have completed successfully, or
 * getResult throws. The task passed to then is not read. A copy failure is logged to Crashlytics,
 * the contents are discarded, and the returned task fails with that exception.
 */
package app.backup;

import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveResourceClient;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fendania.nextepisode.feature.backup.ShowBackupActivity;

import io.realm.BaseRealm;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import kotlin.jvm.internal.Intrinsics;

public final class DriveBackupContinuation<TResult> implements Continuation<TResult, Task<DriveFile>> {
    public final ShowBackupActivity backupActivity;

    public final Task appFolderTask;

    public final Task createContentsTask;

    @Override
    public Task<DriveFile> then(Task<TResult> it) {
        DriveFolder appFolder = (DriveFolder) appFolderTask.getResult();
        DriveContents contents = (DriveContents) createContentsTask.getResult();
        // A null contents result aborts with a NullPointerException instead of a failed task.
        if (contents == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        DriveContents driveContents = contents;
        OutputStream outputStream = driveContents.getOutputStream();
        BaseRealm realm = backupActivity.getRealm();
        File realmFile = new File(realm.getPath());
        // Copy the Realm database file into the Drive contents
        try (FileInputStream inputStream = new FileInputStream(realmFile)) {
            // Copies in 1 KB chunks. For a 2500-byte file the loop writes 1024, 1024, then 452
            // bytes, and stops when read returns -1.
            byte[] buffer = new byte[1024];
            int read = inputStream.read(buffer);
            while (read > 0) {
                outputStream.write(buffer, 0, read);
                read = inputStream.read(buffer);
            }
        } catch (IOException e) {
            // Report the failure to Crashlytics
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.recordException(e);
            // A failed copy discards the contents and ends the chain without creating the file;
            // BackupFailureListener shows the error.
            backupActivity.getDriveResourceClient().discardContents(driveContents);
            return Tasks.forException(e);
        }
        // Metadata for the backup file: title, MIME type and starred flag
        MetadataChangeSet.Builder bundle = new MetadataChangeSet.Builder();
        // The title is fixed, so every backup creates another file with this same name.
        bundle.setTitle("episodeguide.realm");
        bundle.setMimeType("text/plain");
        bundle.setStarred(true);
        MetadataChangeSet changeSet = bundle.build();
        DriveResourceClient resourceClient = backupActivity.getDriveResourceClient();
        if (appFolder == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // The createFile task becomes this continuation's result, so listeners added further down
        // the chain see the created DriveFile or its failure.
        return resourceClient.createFile(appFolder, changeSet, driveContents);
    }

    public DriveBackupContinuation(final ShowBackupActivity backupActivity, Task appFolderTask, Task createContentsTask) {
        this.backupActivity = backupActivity;
        this.appFolderTask = appFolderTask;
        this.createContentsTask = createContentsTask;
    }
}
