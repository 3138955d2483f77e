// Stand-in for com.google.android.gms.drive.metadata.SearchableMetadataField (Drive Android API, not served): a field a query can filter on.
package com.google.android.gms.drive.metadata;

public interface SearchableMetadataField<T> extends MetadataField<T> {
}
