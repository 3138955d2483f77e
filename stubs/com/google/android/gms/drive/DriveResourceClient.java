// Stand-in for com.google.android.gms.drive.DriveResourceClient (Drive Android API, not served): files and folders kept in one account's folder on this machine.
package com.google.android.gms.drive;

import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SearchableField;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

/**
 * Layout: each folder is a directory below the account's folder ("appfolder", "root"); each file is a data file named
 * by its id and a ".meta" properties file beside it (title, MIME type, starred, trashed, modified time).
 */
public class DriveResourceClient {
    private static final String META = ".meta";

    private final File accountDir;

    DriveResourceClient(File accountDir) {
        this.accountDir = accountDir;
    }

    public Task<DriveFolder> getAppFolder() {
        return folder("appfolder");
    }

    public Task<DriveFolder> getRootFolder() {
        return folder("root");
    }

    /**
     * Every task from this client is already complete when returned, whereas the Drive API
     * completes its tasks later, after work off the calling thread.
     */
    public Task<DriveContents> createContents() {
        return Tasks.forResult(new DriveContents(null, DriveFile.MODE_WRITE_ONLY, new byte[0]));
    }

    /** Drops contents that will not be saved: what was written to them is thrown away. */
    public Task<Void> discardContents(DriveContents contents) {
        // The Drive API closes discarded contents so their streams cannot be used again; this stub
        // only empties what was written, and the contents stay usable.
        contents.discard();
        return Tasks.forResult(null);
    }

    public synchronized Task<DriveFile> createFile(DriveFolder parent, MetadataChangeSet changeSet, DriveContents contents) {
        if (contents == null) {
            return Tasks.forException(new IllegalArgumentException("DriveContents must be provided"));
        }
        String folderId = parent.getDriveId().getResourceId();
        File dir = new File(accountDir, folderId);
        String name = UUID.randomUUID().toString();
        Properties meta = new Properties();
        meta.setProperty("title", changeSet.getTitle() != null ? changeSet.getTitle() : "Untitled");
        meta.setProperty("mimeType", changeSet.getMimeType() != null ? changeSet.getMimeType() : "application/octet-stream");
        meta.setProperty("starred", String.valueOf(Boolean.TRUE.equals(changeSet.isStarred())));
        meta.setProperty("trashed", "false");
        meta.setProperty("modified", String.valueOf(System.currentTimeMillis()));
        try {
            Files.createDirectories(dir.toPath());
            try (OutputStream out = new FileOutputStream(new File(dir, name))) {
                out.write(contents.writtenBytes());
            }
            try (OutputStream out = new FileOutputStream(new File(dir, name + META))) {
                meta.store(out, null);
            }
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(new DriveId(folderId + "/" + name).asDriveFile());
    }

    public synchronized Task<DriveContents> openFile(DriveFile file, int openMode) {
        File data = new File(accountDir, file.getDriveId().getResourceId());
        if (!data.isFile()) {
            return Tasks.forException(new IOException("No such Drive file: " + file.getDriveId().getResourceId()));
        }
        try {
            return Tasks.forResult(new DriveContents(file.getDriveId(), openMode, Files.readAllBytes(data.toPath())));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    /** The files directly inside the folder that meet the query, in its sort order. */
    public synchronized Task<MetadataBuffer> queryChildren(DriveFolder folder, Query query) {
        String folderId = folder.getDriveId().getResourceId();
        File[] entries = new File(accountDir, folderId).listFiles();
        List<Metadata> rows = new ArrayList<>();
        try {
            for (File entry : entries != null ? entries : new File[0]) {
                if (!entry.getName().endsWith(META)) {
                    continue;
                }
                String name = entry.getName().substring(0, entry.getName().length() - META.length());
                Metadata metadata = read(folder.getDriveId(), name, entry, new File(entry.getParentFile(), name));
                if (query.getFilter().matches(metadata)) {
                    rows.add(metadata);
                }
            }
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        if (query.getSortOrder() != null) {
            rows.sort(query.getSortOrder().comparator());
        }
        return Tasks.forResult(new MetadataBuffer(rows));
    }

    private Task<DriveFolder> folder(String folderId) {
        try {
            Files.createDirectories(new File(accountDir, folderId).toPath());
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(new DriveId(folderId).asDriveFolder());
    }

    private static Metadata read(DriveId parent, String name, File metaFile, File data) throws IOException {
        Properties meta = new Properties();
        try (InputStream in = new FileInputStream(metaFile)) {
            meta.load(in);
        }
        Map<String, Object> values = new HashMap<>();
        values.put(SearchableField.TITLE.getName(), meta.getProperty("title"));
        values.put(SearchableField.MIME_TYPE.getName(), meta.getProperty("mimeType"));
        values.put(SearchableField.STARRED.getName(), Boolean.valueOf(meta.getProperty("starred")));
        values.put(SearchableField.TRASHED.getName(), Boolean.valueOf(meta.getProperty("trashed")));
        values.put(SearchableField.MODIFIED_DATE.getName(), new Date(Long.parseLong(meta.getProperty("modified"))));
        values.put(SearchableField.PARENTS.getName(), Collections.singletonList(parent));
        return new Metadata(new DriveId(parent.getResourceId() + "/" + name), data.length(), values);
    }
}
