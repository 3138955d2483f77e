package app.search;

import com.fendania.nextepisode.network.models.tvmaze.shows.ShowItem;

import app.data.model.ShowListRealm;

import io.realm.RealmQuery;

import app.episode.db.d0;

public final class NotSavedShowFilter<T> implements n0.a.a.e.e {
    public static final NotSavedShowFilter INSTANCE = new NotSavedShowFilter<>();

    @Override
    public boolean a(Object obj) {
        ShowItem show = (ShowItem) obj;
        if (show != null) {
            int showId = Integer.parseInt(show.getShow().getId());
            d0 realm = d0.B();
            boolean saved;
            try {
                p0.q.b.g.b(realm, "realm");
                realm.a();
                RealmQuery query = new RealmQuery<>(realm, ShowListRealm.class);
                p0.q.b.g.b(query, "this.where(T::class.java)");
                query.a("showId", String.valueOf(showId));
                saved = (ShowListRealm) query.d() != null;
            } catch (Throwable th) {
                n0.a.a.g.a.n(realm, th);
                throw th;
            }
            n0.a.a.g.a.n(realm, null);
            return !saved;
        } else {
            p0.q.b.g.g("show");
            throw null;
        }
    }
}
