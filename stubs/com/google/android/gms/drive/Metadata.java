// Stand-in for com.google.android.gms.drive.Metadata (Drive Android API, not served): the metadata of one file of the local Drive stand-in.
package com.google.android.gms.drive;

import com.google.android.gms.drive.metadata.MetadataField;
import com.google.android.gms.drive.query.SearchableField;

import java.util.Collection;
import java.util.Date;
import java.util.Map;

public class Metadata {
    private final DriveId driveId;
    private final long fileSize;
    private final Map<String, Object> values;

    Metadata(DriveId driveId, long fileSize, Map<String, Object> values) {
        this.driveId = driveId;
        this.fileSize = fileSize;
        this.values = values;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(MetadataField<T> field) {
        return (T) values.get(field.getName());
    }

    public DriveId getDriveId() {
        return driveId;
    }

    public String getTitle() {
        return get(SearchableField.TITLE);
    }

    public String getMimeType() {
        return get(SearchableField.MIME_TYPE);
    }

    public boolean isStarred() {
        return Boolean.TRUE.equals(get(SearchableField.STARRED));
    }

    public boolean isTrashed() {
        return Boolean.TRUE.equals(get(SearchableField.TRASHED));
    }

    public boolean isFolder() {
        return DriveFolder.MIME_TYPE.equals(getMimeType());
    }

    public Date getModifiedDate() {
        return get(SearchableField.MODIFIED_DATE);
    }

    public long getFileSize() {
        return fileSize;
    }

    public Collection<DriveId> getParents() {
        return get(SearchableField.PARENTS);
    }
}
