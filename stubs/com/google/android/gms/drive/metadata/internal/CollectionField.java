// Part of the stand-in for the Drive Android API (not served): a searchable metadata field that holds a collection.
package com.google.android.gms.drive.metadata.internal;

import com.google.android.gms.drive.metadata.SearchableCollectionMetadataField;

public final class CollectionField<T> implements SearchableCollectionMetadataField<T> {
    private final String name;

    public CollectionField(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
