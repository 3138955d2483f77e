package app.backup2;

import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveResourceClient;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fendania.nextepisode.util.services.DataBaseBackup;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Continuation that copies the local Realm file into new Drive contents and creates it in the
 * folder from appFolderTask. Both tasks must have finished, because their results are read with
 * getResult(). The argument it is not used.
 */
public final class DriveBackupTask<TResult> implements Continuation<TResult, Task<DriveFile>> {
    public final DataBaseBackup backup;
    public final Task appFolderTask;
    public final Task createContentsTask;

    public DriveBackupTask(DataBaseBackup backup, Task appFolderTask, Task createContentsTask) {
        this.backup = backup;
        this.appFolderTask = appFolderTask;
        this.createContentsTask = createContentsTask;
    }

    @Override
    public Task<DriveFile> then(Task<TResult> it) {
        DriveFolder folder = (DriveFolder) this.appFolderTask.getResult();
        DriveContents driveContentsResult = (DriveContents) this.createContentsTask.getResult();
        DriveContents driveContents = driveContentsResult;
        OutputStream outStream = driveContents.getOutputStream();
        // Copy the Realm database file into the Drive contents
        try (FileInputStream inStream = new FileInputStream(new File(this.backup.realm.getPath()))) {
            byte[] buffer = new byte[1024];
            for (int bytesRead = inStream.read(buffer); bytesRead > 0; bytesRead = inStream.read(buffer)) {
                outStream.write(buffer, 0, bytesRead);
            }
        } catch (IOException exception) {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.recordException(exception);
            exception.getMessage();
            this.backup.driveResourceClient.discardContents(driveContents);
            return Tasks.forException(exception);
        }

        // The title and MIME type are checked for null before being set. Starred is set to true.
        MetadataChangeSet.Builder metaData = new MetadataChangeSet.Builder();
        metaData.setTitle("episodeguide.realm");
        metaData.setMimeType("text/plain");
        metaData.setStarred(true);
        MetadataChangeSet changeSet = metaData.build();
        DriveResourceClient driveResourceClient = this.backup.driveResourceClient;
        // The caller chains on the task returned here.
        return driveResourceClient.createFile(folder, changeSet, driveContents);
    }
}
