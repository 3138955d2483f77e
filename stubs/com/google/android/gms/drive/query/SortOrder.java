// Stand-in for com.google.android.gms.drive.query.SortOrder (Drive Android API, not served): the order of a query's results.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.metadata.SortableMetadataField;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class SortOrder {
    private final Comparator<Metadata> comparator;

    private SortOrder(Comparator<Metadata> comparator) {
        this.comparator = comparator;
    }

    /** Compares two results in this order (the stand-in sorts locally). */
    public Comparator<Metadata> comparator() {
        return comparator;
    }

    public static class Builder {
        private final List<Comparator<Metadata>> keys = new ArrayList<>();

        public Builder addSortAscending(SortableMetadataField<?> field) {
            keys.add(byField(field));
            return this;
        }

        public Builder addSortDescending(SortableMetadataField<?> field) {
            keys.add(byField(field).reversed());
            return this;
        }

        public SortOrder build() {
            List<Comparator<Metadata>> all = new ArrayList<>(keys);
            return new SortOrder((a, b) -> {
                for (Comparator<Metadata> key : all) {
                    int result = key.compare(a, b);
                    if (result != 0) {
                        return result;
                    }
                }
                return 0;
            });
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private static Comparator<Metadata> byField(SortableMetadataField<?> field) {
            Comparator<Comparable> natural = Comparator.nullsFirst(Comparator.<Comparable>naturalOrder());
            return (a, b) -> natural.compare((Comparable) a.get(field), (Comparable) b.get(field));
        }
    }
}
