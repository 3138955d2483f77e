/*
 * Turns each emitted List into an Observable of its elements, so a stream of lists becomes a
 * stream of items.
 */
package app.search;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import java.util.List;

public final class ListFlattenMapper<T, R> implements Function {
    public static final ListFlattenMapper INSTANCE = new ListFlattenMapper<>();

    @Override
    public Object apply(Object list) {
        return Observable.fromIterable((List) list);
    }
}
