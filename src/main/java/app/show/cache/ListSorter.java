package app.show.cache;

import java.util.Collections;
import java.util.List;

import unnamed.ShowComparator;

public final class ListSorter<T, R> implements n0.a.a.e.d<T, R> {
    public static final ListSorter INSTANCE = new ListSorter();

    @Override
    public final Object a(Object obj) {
        List list = (List) obj;
        p0.q.b.g.b(list, "listDiscoverModel");
        ShowComparator showComparator = new ShowComparator<>(6);
        // Sorts in place and returns the same list. A list with more than one item must therefore
        // be mutable, or Collections.sort throws UnsupportedOperationException.
        if (list.size() > 1) {
            Collections.sort(list, showComparator);
        }
        return list;
    }
}
