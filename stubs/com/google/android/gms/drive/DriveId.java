// Stand-in for com.google.android.gms.drive.DriveId (Drive Android API, not served): names a file or folder of the local Drive stand-in by its path below the account's folder.
package com.google.android.gms.drive;

public class DriveId {
    private final String resourceId;

    DriveId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public DriveFile asDriveFile() {
        return () -> this;
    }

    public DriveFolder asDriveFolder() {
        return () -> this;
    }

    public String encodeToString() {
        return "DriveId:" + resourceId;
    }

    public static DriveId decodeFromString(String encoded) {
        if (encoded == null || !encoded.startsWith("DriveId:")) {
            throw new IllegalArgumentException("Invalid DriveId: " + encoded);
        }
        return new DriveId(encoded.substring("DriveId:".length()));
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof DriveId && resourceId.equals(((DriveId) o).resourceId));
    }

    @Override
    public int hashCode() {
        return resourceId.hashCode();
    }

    @Override
    public String toString() {
        return encodeToString();
    }
}
