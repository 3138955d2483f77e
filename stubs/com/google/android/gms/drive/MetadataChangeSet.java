// Stand-in for com.google.android.gms.drive.MetadataChangeSet (Drive Android API, not served): the metadata of a file to create.
package com.google.android.gms.drive;

public final class MetadataChangeSet {
    private final String title;
    private final String mimeType;
    private final Boolean starred;

    private MetadataChangeSet(String title, String mimeType, Boolean starred) {
        this.title = title;
        this.mimeType = mimeType;
        this.starred = starred;
    }

    public String getTitle() {
        return title;
    }

    public String getMimeType() {
        return mimeType;
    }

    public Boolean isStarred() {
        return starred;
    }

    public static class Builder {
        private String title;
        private String mimeType;
        private Boolean starred;

        public Builder setTitle(String title) {
            if (title == null) {
                throw new NullPointerException("Title cannot be null.");
            }
            this.title = title;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            if (mimeType == null) {
                throw new NullPointerException();
            }
            this.mimeType = mimeType;
            return this;
        }

        public Builder setStarred(boolean starred) {
            this.starred = starred;
            return this;
        }

        public MetadataChangeSet build() {
            return new MetadataChangeSet(title, mimeType, starred);
        }
    }
}
