/*
 * Bundles the preferences and the show database repository passed in, and stamps the moment of
 * construction in createdAt with the system clock.
 */
package app.show.cache;

import android.content.SharedPreferences;

import java.time.LocalDateTime;

public final class CacheSession {
    public final SharedPreferences preferences;
    public final ShowDbRepository cacheStore;
    public final LocalDateTime createdAt;

    public CacheSession(SharedPreferences sharedPreferences, ShowDbRepository showDbRepository) {
        this.preferences = sharedPreferences;
        this.cacheStore = showDbRepository;
        this.createdAt = LocalDateTime.now();
    }
}
