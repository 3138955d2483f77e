/*
 * Returns true only for an episode that has a non-empty airstamp, is not marked watched in Realm,
 * is not hidden by the preference, and aired before the session's createdAt. With the hide
 * preference on, episodes are excluded when their show's ShowEpisodeCount has a watched count of
 * zero. Each test opens its own Realm instance and closes it on both the success and failure
 * paths.
 */
package app.show.cache;

import android.content.SharedPreferences;

import io.realm.RealmQuery;

import app.data.model.ShowEpisodeCount;
import app.model.Episode2;
import app.util.DateUtils;
import io.realm.Realm;
import io.reactivex.rxjava3.functions.Predicate;
import kotlin.io.CloseableKt;

public final class UnwatchedShowFilter<T> implements Predicate {
    public final ShowSaveFunction parent;

    public UnwatchedShowFilter(ShowSaveFunction showSaveFunction) {
        this.parent = showSaveFunction;
    }

    @Override
    public boolean test(Object obj) {
        Episode2 episode2 = (Episode2) obj;
        CacheSession session = this.parent.showSource;
        String airstampOrEmpty = episode2.getAirstampOrEmpty();
        int id = episode2.getId();
        int showId = episode2.getShowId();
        SharedPreferences preferences = this.parent.showSource.preferences;
        if (session == null) {
            throw null;
        }
        // An empty airstamp returns false before any Realm is opened, so that path needs no close.
        if (airstampOrEmpty.length() == 0) {
            return false;
        }
        Realm realm = Realm.getDefaultInstance();
        boolean counted;
        try {
            // Optionally skip shows whose episode count is zero
            boolean hidden = false;
            if (preferences.getBoolean("pref_hide_unwatched_shows_from_watchlist", false)) {
                RealmQuery query = realm.where(ShowEpisodeCount.class);
                // The query matches showId as a String, unlike the int used for the episode.
                query.equalTo("showId", String.valueOf(showId));
                ShowEpisodeCount episodeCount = (ShowEpisodeCount) query.findFirst();
                // A show with no count row is not hidden.
                hidden = episodeCount != null && episodeCount.getWatchedCount() == 0;
            }
            if (hidden || app.data.model.Episode2.isEpisodeWatchedIn(realm, id)) {
                counted = false;
            } else {
                // isBefore is strict: an airstamp one hour before createdAt gives true, while one
                // equal to createdAt gives false.
                counted = DateUtils.toLocalTime(airstampOrEmpty).isBefore(session.createdAt);
            }
        } catch (Throwable th) {
            CloseableKt.closeFinally(realm, th);
            throw th;
        }
        CloseableKt.closeFinally(realm, null);
        return counted;
    }
}
