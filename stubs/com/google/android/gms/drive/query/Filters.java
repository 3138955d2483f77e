// Stand-in for com.google.android.gms.drive.query.Filters (Drive Android API, not served): builds query conditions.
package com.google.android.gms.drive.query;

import com.google.android.gms.drive.metadata.SearchableCollectionMetadataField;
import com.google.android.gms.drive.metadata.SearchableMetadataField;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

public class Filters {
    public static <T> Filter eq(SearchableMetadataField<T> field, T value) {
        return metadata -> Objects.equals(metadata.get(field), value);
    }

    public static <T> Filter in(SearchableCollectionMetadataField<T> field, T value) {
        return metadata -> {
            Collection<T> values = metadata.get(field);
            return values != null && values.contains(value);
        };
    }

    public static Filter and(Filter filter, Filter... additionalFilters) {
        List<Filter> all = new ArrayList<>();
        all.add(filter);
        all.addAll(Arrays.asList(additionalFilters));
        return and(all);
    }

    public static Filter and(Iterable<Filter> filters) {
        List<Filter> all = new ArrayList<>();
        for (Filter filter : filters) {
            all.add(filter);
        }
        return metadata -> {
            for (Filter filter : all) {
                if (!filter.matches(metadata)) {
                    return false;
                }
            }
            return true;
        };
    }

    public static Filter not(Filter filter) {
        return metadata -> !filter.matches(metadata);
    }
}
