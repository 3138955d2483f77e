/*
 * Rewrites the cache control of each outgoing OkHttp request by URL prefix, then passes it down
 * the chain. URLs under ApiUrls.tvMaze() plus "v1/user/", and URLs matching no prefix, keep their
 * own headers. ApiUrls.tvMaze() plus "shows/" gets a one-day policy, and ApiUrls.fanartTv() gets a
 * thirty-day one.
 */
package app.network.interceptor;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.network.ApiUrls;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sets the cache time of a request by its target service.
 */
public final class CacheTimeInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        if (chain.request().url().toString().startsWith(ApiUrls.tvMaze() + "v1/user/")) {
            new StringBuilder("TVmaze Premium - default cache time, premium request: ").append(chain.request().url()).toString();

        } else if (chain.request().url().toString().startsWith(ApiUrls.tvMaze() + "shows/")) {
            new StringBuilder("TVmaze - Setting 12hr cache time, not premium request: ").append(chain.request().url()).toString();
            CacheControl.Builder cache = new CacheControl.Builder();
            TimeUnit days = TimeUnit.DAYS;
            // maxAge caps freshness at one day and maxStale accepts a further day past that, so a
            // cached shows response may be reused for up to two days.
            cache.maxAge(1, days);
            days = TimeUnit.DAYS;
            cache.maxStale(1, days);
            requestBuilder.cacheControl(cache.build());
        } else if (chain.request().url().toString().startsWith(ApiUrls.fanartTv())) {
            new StringBuilder("FANART - Setting 30 day cache time: ").append(chain.request().url()).toString();
            CacheControl.Builder cache = new CacheControl.Builder();
            TimeUnit days = TimeUnit.DAYS;
            cache.maxAge(30, days);
            days = TimeUnit.DAYS;
            cache.maxStale(30, days);
            requestBuilder.cacheControl(cache.build());

        }

        // Sends the builder's copy, which matches the original request unless one of the cache
        // branches ran.
        return chain.proceed(requestBuilder.build());
    }
}
