// Stand-in for com.google.android.gms.drive.metadata.SortableMetadataField (Drive Android API, not served): a field a query can sort on.
package com.google.android.gms.drive.metadata;

public interface SortableMetadataField<T> extends MetadataField<T> {
}
