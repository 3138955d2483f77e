package app.backup;

import android.widget.Toast;

import com.google.android.gms.drive.metadata.internal.MetadataBundle;
import com.fendania.nextepisode.feature.backup.ShowBackupActivity;

import j0.b.k.e0;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import k0.d.a.b.f.j;
import k0.d.a.b.i.g.i;
import k0.d.a.b.i.g.t1;

/**
 * Runs after the app-folder and contents tasks. It copies the database file into the new contents
 * and creates the backup file from them.
 */
public final class DriveBackupContinuation<TResult, TContinuationResult> implements k0.d.a.b.n.a {
    public final ShowBackupActivity backupActivity;

    public final k0.d.a.b.n.h appFolderTask;

    public final k0.d.a.b.n.h createContentsTask;

    @Override
    public Object a(k0.d.a.b.n.h it) {
        i appFolder = (i) appFolderTask.l();
        k0.d.a.b.f.e contents = (k0.d.a.b.f.e) createContentsTask.l();
        // A null contents result ends the continuation with an exception before anything is
        // written.
        if (contents == null) {
            p0.q.b.g.f();
            throw null;
        }
        k0.d.a.b.i.g.g driveContents = (k0.d.a.b.i.g.g) contents;
        OutputStream outputStream = driveContents.a();
        n0.b.e realm = backupActivity.realm;
        File realmFile = new File(realm.g.c);
        // Copy the Realm database file into the Drive contents
        try (FileInputStream inputStream = new FileInputStream(realmFile)) {
            // Copies in 1024-byte chunks. The loop stops once read returns zero or less.
            byte[] buffer = new byte[1024];
            int read = inputStream.read(buffer);
            do {
                outputStream.write(buffer, 0, read);
            } while ((read = inputStream.read(buffer)) > 0);
        } catch (IOException e) {
            // Report the failure to Crashlytics
            k0.d.c.h firebaseApp = k0.d.c.h.c();
            firebaseApp.a();
            k0.d.c.n.d crashlytics = firebaseApp.d_2.a(k0.d.c.n.d.class);
            // Without the Crashlytics component this throws instead of reporting the copy failure.
            if (crashlytics == null) {
                throw new NullPointerException("FirebaseCrashlytics component is not present.");
            }
            crashlytics.b(e);
            // Execution continues after a failed copy, so the file is still created with whatever
            // bytes were written.
            Toast.makeText(backupActivity, "Error code: " + e.getMessage(), 0).show();
        }
        // Metadata for the backup file: title, MIME type and starred flag
        MetadataBundle bundle = MetadataBundle.U();
        e0.s("episodeguide.realm", "Title cannot be null.");
        bundle.K(t1.G, "episodeguide.realm");
        e0.t("text/plain");
        bundle.K(t1.x, "text/plain");
        // Marks the backup file as starred.
        bundle.K(t1.E, Boolean.TRUE);
        j changeSet = new j(bundle);
        k0.d.a.b.f.f resourceClient = ShowBackupActivity.getDriveResourceClient(backupActivity);
        if (appFolder == null) {
            p0.q.b.g.f();
            throw null;
        }
        // Returns the file-creation task so that later steps in the chain can observe its outcome.
        return resourceClient.e(appFolder, changeSet, driveContents);
    }

    public DriveBackupContinuation(final ShowBackupActivity backupActivity, k0.d.a.b.n.h appFolderTask, k0.d.a.b.n.h createContentsTask) {
        this.backupActivity = backupActivity;
        this.appFolderTask = appFolderTask;
        this.createContentsTask = createContentsTask;
    }
}
