/*
 * OkHttp interceptor that adds the fanart.tv api-key and client-key headers to requests aimed at
 * the fanart.tv base URL, but only while the feature is enabled. Every other request passes
 * through unchanged. The client key is read from shared preferences on each request, so a newly
 * saved key applies to the next call.
 */
package app.network.fanarttv;

import android.content.SharedPreferences;

import java.io.IOException;

import app.network.ApiUrls;
import app.util.FanartTvSettings;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class FanartTvInterceptor implements Interceptor {
    public final FanartTvSettings config;
    public final SharedPreferences prefs;

    public FanartTvInterceptor(FanartTvSettings config, SharedPreferences prefs) {
        this.config = config;
        this.prefs = prefs;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Only fanart.tv requests get the API keys
        if (!(this.config.isFanartTvEnabled()) || !chain.request().url().toString().startsWith(ApiUrls.fanartTv())) {
            Response response = chain.proceed(chain.request());
            return response;
        }
        // A null or empty stored client key sends the request with neither header, api-key
        // included.
        boolean missingClientKey = false;
        String clientKey = this.prefs.getString("pref_fanarttv_client_key", "");
        if (clientKey == null || clientKey.length() == 0) {
            missingClientKey = true;
        }
        if (missingClientKey) {
            Response response = chain.proceed(chain.request());
            return response;
        }
        // header() replaces any header of the same name that is already set instead of adding a
        // second value.
        Request request = chain.request().newBuilder().header("api-key", "YOUR_FANART_TV_API_KEY").header("client-key", clientKey).build();
        Response response = chain.proceed(request);
        return response;
    }
}
