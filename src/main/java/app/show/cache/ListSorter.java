/*
 * Sorts a list in place with a show comparator built with argument 6 and hands back that same
 * list, so it works as a map step.
 */
package app.show.cache;

import java.util.Collections;
import java.util.List;

import unnamed.ShowComparator;
import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.internal.Intrinsics;

public final class ListSorter<T, R> implements Function<T, R> {
    public static final ListSorter INSTANCE = new ListSorter();

    @Override
    public final Object apply(Object obj) {
        List list = (List) obj;
        Intrinsics.checkNotNullExpressionValue(list, "listDiscoverModel");
        ShowComparator showComparator = new ShowComparator<>(6);
        // Lists of zero or one element skip sorting; longer lists are reordered in place, not
        // copied.
        if (list.size() > 1) {
            Collections.sort(list, showComparator);
        }
        return list;
    }
}
