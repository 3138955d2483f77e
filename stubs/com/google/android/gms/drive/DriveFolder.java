// Stand-in for com.google.android.gms.drive.DriveFolder (Drive Android API, not served): a folder.
package com.google.android.gms.drive;

public interface DriveFolder extends DriveResource {
    String MIME_TYPE = "application/vnd.google-apps.folder";
}
