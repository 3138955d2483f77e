/*
 * Ignores the incoming Integer and requests the cast of the show whose id was fixed at
 * construction, sent as a decimal string, through the holder's service.
 */
package app.show.cache;

import io.reactivex.rxjava3.functions.Function;

public final class ServiceFetchFunction<T, R> implements Function {
    public final ServiceHolder serviceHolder;
    public final int id;

    @Override
    public final Object apply(Object obj) {
        Integer num = (Integer) obj;
        return this.serviceHolder.service.getShowCast(String.valueOf(this.id));
    }

    public ServiceFetchFunction(ServiceHolder serviceHolder, int id) {
        this.serviceHolder = serviceHolder;
        this.id = id;
    }
}
