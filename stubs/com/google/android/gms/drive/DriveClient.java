// Stand-in for com.google.android.gms.drive.DriveClient (Drive Android API, not served): the local Drive stand-in has nothing to sync, so this client has no calls.
package com.google.android.gms.drive;

public class DriveClient {
    DriveClient() {
    }
}
