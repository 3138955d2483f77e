package app.search;

import java.util.List;

public final class ListFlattenMapper<T, R> implements n0.a.a.e.d {
    public static final ListFlattenMapper INSTANCE = new ListFlattenMapper<>();

    @Override
    public Object a(Object list) {
        return n0.a.a.b.e.g((List) list);
    }
}
