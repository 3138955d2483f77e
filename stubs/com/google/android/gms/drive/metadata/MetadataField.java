// Stand-in for com.google.android.gms.drive.metadata.MetadataField (Drive Android API, not served): a named metadata field.
package com.google.android.gms.drive.metadata;

public interface MetadataField<T> {
    String getName();
}
