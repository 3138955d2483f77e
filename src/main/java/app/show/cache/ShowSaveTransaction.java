/*
 * Saves a built Show2 and then one row per episode inside the Realm transaction passed to execute.
 * For each episode, the flag that isEpisodeWatchedIn returns for that episode id is read before
 * the row is written and passed into the new row, and the ids, season and number are stored as
 * decimal strings.
 */
package app.show.cache;

import com.fendania.nextepisode.network.models.tvmaze.shows.Show;

import app.model.Episode2;
import app.model.Show2;
import kotlin.jvm.internal.Intrinsics;
import io.realm.Realm;
import io.realm.RealmList;

/**
 * Writes the show and then one EpisodeRealm row (app.data.model.Episode2) per episode, all within
 * the realm transaction passed in.
 */
public final class ShowSaveTransaction implements Realm.Transaction {
    public final Show2 cachedShow;
    public final RealmList episodes;
    public final Show show;

    @Override
    public final void execute(Realm realm) {
        this.show.getName();
        // insertOrUpdate replaces any existing row with the same primary key, so saving a show a
        // second time overwrites it.
        realm.insertOrUpdate(this.cachedShow);
        for (Episode2 episode2 : (RealmList<Episode2>) this.episodes) {
            episode2.getName();
            String episodeIdText = String.valueOf(episode2.getId());
            String showIdText = this.show.getId();
            String seasonText = String.valueOf(episode2.getSeason());
            String numberText = String.valueOf(episode2.getNumber());
            Intrinsics.checkNotNullExpressionValue(realm, "trans");
            // Read before the write below, so the new row is built from the value found before
            // this transaction touched the episode.
            boolean watched = app.data.model.Episode2.isEpisodeWatchedIn(realm, episode2.getId());
            String airstamp = episode2.getAirstamp();
            realm.insertOrUpdate(new app.data.model.Episode2(episodeIdText, showIdText, seasonText, numberText, watched, airstamp));
        }
    }

    public ShowSaveTransaction(Show2 show2, RealmList episodeList, ShowRepository showRepository, Show show3) {
        this.cachedShow = show2;
        this.episodes = episodeList;
        this.show = show3;
    }
}
