/*
 * Holds one Drive backup's id, last modified date and size in bytes, which the history adapter
 * uses to display rows and wire the restore button.
 */
package app.backup.model;

import com.google.android.gms.drive.DriveId;

import java.util.Date;

public final class BackupItem {
    public final DriveId driveId;

    public final Date modifiedDate;

    public final long sizeBytes;

    public BackupItem(DriveId driveId, Date modifiedDate, long sizeBytes) {
        this.driveId = driveId;
        this.modifiedDate = modifiedDate;
        this.sizeBytes = sizeBytes;
    }
}
