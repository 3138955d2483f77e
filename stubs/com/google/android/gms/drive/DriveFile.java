// Stand-in for com.google.android.gms.drive.DriveFile (Drive Android API, not served): a file, with the open modes.
package com.google.android.gms.drive;

public interface DriveFile extends DriveResource {
    int MODE_READ_ONLY = 268435456;
    int MODE_WRITE_ONLY = 536870912;
    int MODE_READ_WRITE = 805306368;
}
