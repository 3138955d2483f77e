package app.show.cache;

import com.fendania.nextepisode.network.models.tvmaze.shows.Show;

import app.data.model.EpisodeRealm;
import app.model.Episode2;
import app.model.Show2;

/**
 * Writes the show and then one EpisodeRealm row per episode, all within the realm transaction
 * passed in.
 */
public final class ShowSaveTransaction implements n0.b.c0 {
    public final Show2 cachedShow;
    public final n0.b.o0_2 episodes;
    public final Show show;

    @Override
    public final void a(n0.b.d0 realm) {
        this.show.getName();
        realm.z(this.cachedShow);
        for (Episode2 episode2 : (n0.b.o0_2<Episode2>) this.episodes) {
            episode2.getName();
            // Episode id, season and number are stored as decimal strings. The show id is stored
            // as the network string.
            String episodeIdText = String.valueOf(episode2.getId());
            String showIdText = this.show.getId();
            String seasonText = String.valueOf(episode2.getSeason());
            String numberText = String.valueOf(episode2.getNumber());
            p0.q.b.g.b(realm, "trans");
            // Reads the existing watched state before the new row is written, so re-saving a show
            // keeps its watched episodes marked.
            boolean watched = EpisodeRealm.isEpisodeWatchedIn(realm, episode2.getId());
            String airstamp = episode2.getAirstamp();
            realm.z(new EpisodeRealm(episodeIdText, showIdText, seasonText, numberText, watched, airstamp));
        }
    }

    public ShowSaveTransaction(Show2 show2, n0.b.o0_2 episodeList, ShowRepository showRepository, Show show3) {
        this.cachedShow = show2;
        this.episodes = episodeList;
        this.show = show3;
    }
}
