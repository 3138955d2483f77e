// Stand-in for com.google.android.gms.drive.metadata.SearchableCollectionMetadataField (Drive Android API, not served): a collection field a query can filter on.
package com.google.android.gms.drive.metadata;

import java.util.Collection;

public interface SearchableCollectionMetadataField<T> extends SearchableMetadataField<Collection<T>> {
}
