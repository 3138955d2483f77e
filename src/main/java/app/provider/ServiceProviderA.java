/*
 * Call factory that defers getting the OkHttpClient to newCall, fetching it from a dagger Lazy on
 * each request.
 */
package app.provider;

import dagger.Lazy;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class ServiceProviderA implements Call.Factory {

    public final Lazy provider;

    @Override
    public Call newCall(Request request) {
        return ((OkHttpClient) provider.get()).newCall(request);
    }

    public ServiceProviderA(Lazy provider) {
        this.provider = provider;
    }

}
