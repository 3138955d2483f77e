// Stand-in for com.google.android.gms.drive.query.SearchableField (Drive Android API, not served): the fields a query can filter on.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.metadata.SearchableCollectionMetadataField;
import com.google.android.gms.drive.metadata.SearchableMetadataField;
import com.google.android.gms.drive.metadata.internal.CollectionField;
import com.google.android.gms.drive.metadata.internal.SimpleField;

import java.util.Date;

public class SearchableField {
    public static final SearchableMetadataField<String> TITLE = new SimpleField<>("title");
    public static final SearchableMetadataField<String> MIME_TYPE = new SimpleField<>("mimeType");
    public static final SearchableMetadataField<Boolean> TRASHED = new SimpleField<>("trashed");
    public static final SearchableMetadataField<Boolean> STARRED = new SimpleField<>("starred");
    public static final SearchableMetadataField<Date> MODIFIED_DATE = new SimpleField<>("modified");
    public static final SearchableCollectionMetadataField<DriveId> PARENTS = new CollectionField<>("parents");
}
