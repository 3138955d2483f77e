package app.backup2;

import com.google.android.gms.drive.metadata.internal.MetadataBundle;
import com.fendania.nextepisode.util.services.DataBaseBackup;

import j0.b.k.e0;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import k0.d.a.b.f.e;
import k0.d.a.b.f.f;
import k0.d.a.b.f.j;
import k0.d.a.b.i.g.g;
import k0.d.a.b.i.g.i;
import k0.d.a.b.i.g.t1;
import k0.d.a.b.n.h;
import k0.d.c.n.d;

/**
 * Continuation that copies the local Realm file into new Drive contents and creates it in the
 * folder from appFolderTask. Both tasks must have finished, because their results are read with
 * l(). The argument it is not used.
 */
public final class DriveBackupTask<TResult, TContinuationResult> implements k0.d.a.b.n.a {
    public final DataBaseBackup backup;
    public final h appFolderTask;
    public final h createContentsTask;

    public DriveBackupTask(DataBaseBackup backup, h appFolderTask, h createContentsTask) {
        this.backup = backup;
        this.appFolderTask = appFolderTask;
        this.createContentsTask = createContentsTask;
    }

    @Override
    public Object a(h it) {
        i folder = (i) this.appFolderTask.l();
        e driveContentsResult = (e) this.createContentsTask.l();
        g driveContents = (g) driveContentsResult;
        OutputStream outStream = driveContents.a();
        // Copy the Realm database file into the Drive contents
        try (FileInputStream inStream = new FileInputStream(new File(this.backup.realm.g.c))) {
            byte[] buffer = new byte[1024];
            for (int bytesRead = inStream.read(buffer); bytesRead > 0; bytesRead = inStream.read(buffer)) {
                outStream.write(buffer, 0, bytesRead);
            }
        } catch (IOException exception) {
            k0.d.c.h firebaseApp = k0.d.c.h.c();
            firebaseApp.a();
            d crashlytics = firebaseApp.d_2.a(d.class);
            if (crashlytics == null) {
                throw new NullPointerException("FirebaseCrashlytics component is not present.");
            }
            crashlytics.b(exception);
            exception.getMessage();
        }

        // The title and MIME type are checked for null before being set. t1.E is set to true.
        MetadataBundle metaData = MetadataBundle.U();
        e0.s("episodeguide.realm", "Title cannot be null.");
        metaData.K(t1.G, "episodeguide.realm");
        e0.t("text/plain");
        metaData.K(t1.x, "text/plain");
        metaData.K(t1.E, Boolean.valueOf(true));
        j changeSet = new j(metaData);
        f driveResourceClient = this.backup.driveResourceClient;
        // The caller chains on the task returned here.
        return driveResourceClient.e(folder, changeSet, driveContents);
    }
}
