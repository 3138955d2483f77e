// Stand-in for com.google.android.gms.drive.DriveResource (Drive Android API, not served): a file or folder.
package com.google.android.gms.drive;

public interface DriveResource {
    DriveId getDriveId();
}
