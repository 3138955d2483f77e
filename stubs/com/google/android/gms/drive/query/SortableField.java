// Stand-in for com.google.android.gms.drive.query.SortableField (Drive Android API, not served): the fields a query can sort on.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.metadata.SortableMetadataField;
import com.google.android.gms.drive.metadata.internal.SimpleField;

import java.util.Date;

public class SortableField {
    public static final SortableMetadataField<String> TITLE = (SimpleField<String>) SearchableField.TITLE;
    public static final SortableMetadataField<Date> MODIFIED_DATE = (SimpleField<Date>) SearchableField.MODIFIED_DATE;
    public static final SortableMetadataField<Long> QUOTA_USED = new SimpleField<>("fileSize");
}
