package app.network.interceptor;

import java.util.concurrent.TimeUnit;

import p0.v.e;

import s0.e1;
import s0.f1;
import s0.j;
import s0.m1;
import s0.s0_2;
import s0.u1.h.h;

/**
 * Sets the cache time of a request by its target service.
 */
public final class CacheTimeInterceptor implements s0_2 {
    /**
     * Picks caching by URL prefix, and the first matching prefix wins. A request that matches no
     * prefix passes on unchanged.
     */
    @Override
    public m1 a(h chain) {

        f1 request = chain.f;
        e1 requestBuilder = new e1(request);
        // User endpoints keep their default caching, so the request is rebuilt unchanged.
        if (e.b(chain.f.b.j, "https://api.tvmaze.com/v1/user/", false, 2)) {
            new StringBuilder("TVmaze Premium - default cache time, premium request: ").append(chain.f.b).toString();

        } else if (e.b(chain.f.b.j, "https://api.tvmaze.com/shows/", false, 2)) {
            new StringBuilder("TVmaze - Setting 12hr cache time, not premium request: ").append(chain.f.b).toString();
            // Show data gets a one-day value for both cache settings.
            j cache = new j();
            TimeUnit days = TimeUnit.DAYS;
            cache.b(1, days);
            days = TimeUnit.DAYS;
            cache.c(1, days);
            requestBuilder.b(cache.a());
        } else if (e.b(chain.f.b.j, "https://webservice.fanart.tv/v3/", false, 2)) {
            new StringBuilder("FANART - Setting 30 day cache time: ").append(chain.f.b).toString();
            // fanart.tv data gets a 30-day value for both cache settings.
            j cache = new j();
            TimeUnit days = TimeUnit.DAYS;
            cache.b(30, days);
            days = TimeUnit.DAYS;
            cache.c(30, days);
            requestBuilder.b(cache.a());

        }

        return chain.b(requestBuilder.a());
    }
}
