// Part of the stand-in for the Drive Android API (not served): a plain searchable and sortable metadata field.
package com.google.android.gms.drive.metadata.internal;

import com.google.android.gms.drive.metadata.SearchableMetadataField;
import com.google.android.gms.drive.metadata.SortableMetadataField;

public final class SimpleField<T> implements SearchableMetadataField<T>, SortableMetadataField<T> {
    private final String name;

    public SimpleField(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }
}
