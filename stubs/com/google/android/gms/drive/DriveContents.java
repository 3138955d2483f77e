// Stand-in for com.google.android.gms.drive.DriveContents (Drive Android API, not served): the bytes of a file, read from or written to the local Drive stand-in.
package com.google.android.gms.drive;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class DriveContents {
    private final DriveId driveId;
    private final int mode;
    private final byte[] data;
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();

    DriveContents(DriveId driveId, int mode, byte[] data) {
        this.driveId = driveId;
        this.mode = mode;
        this.data = data;
    }

    /** The file these contents belong to, or null for new contents. */
    public DriveId getDriveId() {
        return driveId;
    }

    public int getMode() {
        return mode;
    }

    public InputStream getInputStream() {
        if (mode == DriveFile.MODE_WRITE_ONLY) {
            throw new IllegalStateException("getInputStream() can only be used with contents opened with MODE_READ_ONLY or MODE_READ_WRITE.");
        }
        return new ByteArrayInputStream(data);
    }

    public OutputStream getOutputStream() {
        if (mode == DriveFile.MODE_READ_ONLY) {
            throw new IllegalStateException("getOutputStream() can only be used with contents opened with MODE_WRITE_ONLY or MODE_READ_WRITE.");
        }
        return written;
    }

    /** What was written to the output stream, for createFile. */
    byte[] writtenBytes() {
        return written.toByteArray();
    }

    void discard() {
        written.reset();
    }
}
