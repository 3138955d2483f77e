/*
 * Decides, for each cached Show2, whether to emit it as is or to refetch it, and returns an
 * Observable so it can be used in flatMap. When offline it emits the cached show. When online it
 * fetches through the owner's showSource if forceRefresh is set or if lastUpdated is not after the
 * owner's startTime minus five days; otherwise it emits the cached show.
 */
package app.show.cache;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import app.model.Show2;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Observable;

public final class CachedShowFilter<T, R> implements Function {
    public final boolean forceRefresh;
    public final ShowDbRepository owner;

    public CachedShowFilter(ShowDbRepository showDbRepository, boolean forceRefresh) {
        this.owner = showDbRepository;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public Object apply(Object obj) {
        Show2 show2 = (Show2) obj;
        boolean connected = false;
        // The device counts as connected only when the active network reports internet capability;
        // a missing manager, network or capabilities object counts as offline.
        ConnectivityManager connectivityManager = this.owner.connectivityManager;
        if (connectivityManager != null) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork != null) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                if (networkCapabilities != null) {
                    connected = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                }
            }
        }
        // Being offline takes precedence over forceRefresh, so a forced refresh with no internet
        // still yields the cached show.
        if (!connected) {
            return Observable.just(show2);
        }
        // Unlike parseDateTime, an unparseable lastUpdated throws here. Without forceRefresh,
        // dates after startTime minus five days keep the cache.
        if (!this.forceRefresh && LocalDateTime.parse(show2.getLastUpdated(), DateTimeFormatter.ISO_LOCAL_DATE_TIME).isAfter(this.owner.startTime.minusDays(5))) {
            return Observable.just(show2);
        }
        // Example: a lastUpdated six days before startTime is not after the five-day cutoff, so
        // the show is fetched again by its showId.
        return this.owner.showSource.fetchShow(show2.getShowId());
    }
}
