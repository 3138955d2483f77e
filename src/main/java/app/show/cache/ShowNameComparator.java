/*
 * Orders Show2 objects by name with String.compareTo, which is case-sensitive, so upper-case
 * initials sort before lower-case ones.
 */
package app.show.cache;

import app.model.Show2;

import java.util.Comparator;

public final class ShowNameComparator<T> implements Comparator<Show2> {
    public static final ShowNameComparator INSTANCE = new ShowNameComparator();

    @Override
    public final int compare(Show2 first, Show2 second) {
        return first.getName().compareTo(second.getName());
    }
}
