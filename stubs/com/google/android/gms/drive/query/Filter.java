// Stand-in for com.google.android.gms.drive.query.Filter (Drive Android API, not served): a condition on a file's metadata.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;

public interface Filter {
    /** Whether a file with this metadata meets the condition (the stand-in evaluates queries locally). */
    boolean matches(Metadata metadata);
}
