package app.show.cache;

import android.content.SharedPreferences;

import io.realm.RealmQuery;

import app.data.model.ShowEpisodeCount;
import app.data.model.WatchedEpisodeDB;
import app.model.Episode2;
import app.util.DateUtils;
import app.episode.db.d0;

/**
 * Keeps an episode only when it has an airstamp, is not watched, its show is not hidden, and it
 * aired before the session started.
 */
public final class UnwatchedShowFilter<T> implements n0.a.a.e.e {
    public final ShowSaveFunction parent;

    public UnwatchedShowFilter(ShowSaveFunction showSaveFunction) {
        this.parent = showSaveFunction;
    }

    @Override // n0.a.a.e.e
    public boolean a(Object obj) {
        Episode2 episode2 = (Episode2) obj;
        CacheSession session = this.parent.showSource;
        String airstampOrEmpty = episode2.getAirstampOrEmpty();
        int id = episode2.getId();
        int showId = episode2.getShowId();
        SharedPreferences preferences = this.parent.showSource.preferences;
        if (session == null) {
            throw null;
        }
        // An empty airstamp is rejected before any realm is opened.
        if (airstampOrEmpty.length() == 0) {
            return false;
        }
        d0 realm = d0.B();
        boolean counted;
        try {
            // Optionally skip shows whose episode count is zero
            boolean hidden = false;
            // The preference defaults to off.
            if (preferences.getBoolean("pref_hide_unwatched_shows_from_watchlist", false)) {
                realm.a();
                RealmQuery query = new RealmQuery<>(realm, ShowEpisodeCount.class);
                // The show id is matched as a string.
                query.a("showId", String.valueOf(showId));
                ShowEpisodeCount episodeCount = (ShowEpisodeCount) query.d();
                // A show with no count record is not hidden, and only an explicit zero hides it.
                hidden = episodeCount != null && episodeCount.getCount() == 0;
            }
            if (hidden || WatchedEpisodeDB.isWatched(realm, id)) {
                counted = false;
            } else {
                counted = DateUtils.parse(airstampOrEmpty).isBefore(session.startTime);
            }
        } catch (Throwable th) {
            // The realm is passed on with the throwable, which is then rethrown.
            n0.a.a.g.a.n(realm, th);
            throw th;
        }
        n0.a.a.g.a.n(realm, null);
        return counted;
    }
}
