package app.show.cache;

public final class ServiceFetchFunction<T, R> implements n0.a.a.e.d {
    public final ServiceHolder serviceHolder;
    public final int id;

    @Override
    public final Object a(Object obj) {
        Integer num = (Integer) obj;
        // The incoming value is ignored; the cast is always fetched for the id fixed at
        // construction.
        return this.serviceHolder.service.getShowCast(String.valueOf(this.id));
    }

    public ServiceFetchFunction(ServiceHolder serviceHolder, int id) {
        this.serviceHolder = serviceHolder;
        this.id = id;
    }
}
