/*
 * Map step that turns a TvMaze show into a Show2 and persists it. It copies genres and schedule
 * days into Realm lists, converts each embedded episode into an Episode2, works out the next
 * episode and an accent colour, then writes everything through ShowSaveTransaction and calls
 * updateEpisodeCounts for the show. The default Realm instance opened at the start is closed on
 * both the success and the failure path, and the built Show2 is handed on to the chain.
 */
package app.show.cache;

import com.fendania.nextepisode.network.models.tvmaze.shows.Embedded;
import com.fendania.nextepisode.network.models.tvmaze.shows.Episode;
import com.fendania.nextepisode.network.models.tvmaze.shows.Show;

import app.model.Episode2;
import app.model.Show2;

import java.util.ArrayList;
import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.internal.Intrinsics;
import kotlin.io.CloseableKt;
import io.realm.Realm;
import io.realm.RealmList;
import kotlin.collections.CollectionsKt;

public final class ShowSaver<T, R> implements Function<T, R> {
    public final ShowRepository repository;

    @Override
    public final Object apply(Object obj) {
        Show show = (Show) obj;
        ShowRepository showRepository = this.repository;
        Intrinsics.checkNotNullExpressionValue(show, "show2");
        // A null repository ends the step with a NullPointerException before any Realm instance is
        // opened.
        if (showRepository == null) {
            throw null;
        }
        // Everything from here on runs inside the try, so a parse failure or a failed image load
        // still closes this instance.
        Realm realm = Realm.getDefaultInstance();
        Show2 show2;
        try {
            RealmList<String> genres = new RealmList<>();
            genres.addAll(show.getGenres());
            // The days the show airs on, empty when the show has no schedule.
            RealmList<String> scheduleDays = new RealmList<>();
            // Both the schedule and its day list are checked, so a show with either missing is
            // saved with no schedule days.
            if (show.getSchedule() != null && show.getSchedule().getDays() != null) {
                scheduleDays.addAll(show.getSchedule().getDays());
            }
            RealmList<Episode2> episodeList = new RealmList<>();
            Embedded embedded = show.getEmbedded();
            // A show with no embedded block or no episode list is saved with an empty episode
            // list.
            if (embedded != null) {
                Iterable episodes = embedded.getEpisodes();
                if (episodes != null) {
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(episodes, 10));
                    for (Episode episode : (Iterable<Episode>) episodes) {
                        // Episode and show ids arrive as strings and are parsed to int; a value
                        // that is not a number throws NumberFormatException, which closes the
                        // Realm instance and leaves apply.
                        int parseInt = Integer.parseInt(episode.getId());
                        int parseInt2 = Integer.parseInt(show.getId());
                        String url = episode.getUrl();
                        String name = episode.getName();
                        int season = episode.getSeason();
                        int number = episode.getNumber();
                        String airstamp = episode.getAirstamp();
                        int runtime = episode.getRuntime();
                        String imageFormatted = episode.getImageFormatted(false);
                        String imageFormatted2 = episode.getImageFormatted(true);
                        String summary = episode.getSummary(showRepository.context);
                        episodeList.add(new Episode2(parseInt, parseInt2, url, name, season, number, airstamp, runtime, imageFormatted, imageFormatted2, summary, 0, false, false, 14336));
                        arrayList.add(Boolean.TRUE);
                    }
                }
            }
            int parseInt3 = Integer.parseInt(show.getId());
            int thetvdbId = show.getThetvdbId();
            String url2 = show.getUrl();
            String name2 = show.getName();
            String status = show.getStatus();
            int weight = show.getWeight();
            String premiered = show.getPremiered();
            String ratingFormatted = show.getRatingFormatted();
            String channel = show.getChannel();
            String image = show.getImage(false);
            String image2 = show.getImage(true);
            String backgroundImage = show.getBackgroundImage();
            String logoSafe = show.getLogoSafe();
            String officialSite = show.getOfficialSite();
            String summaryFormatted = show.getSummaryFormatted(showRepository.context);
            // paletteColor downloads the non-true image variant here, before the transaction
            // opens, so its network wait does not hold the write transaction; the next episode is
            // found from the list just built.
            show2 = new Show2(parseInt3, thetvdbId, url2, name2, status, genres, weight, premiered, ratingFormatted, channel, image, image2, backgroundImage, logoSafe, officialSite, summaryFormatted, episodeList, Episode2.findNextEpisode(episodeList), showRepository.startedAt, showRepository.paletteColor(showRepository.context, show.getImage(false)), scheduleDays);
            // executeTransaction commits the show and episode rows together, or cancels them all
            // if ShowSaveTransaction throws.
            realm.executeTransaction(new ShowSaveTransaction(show2, episodeList, showRepository, show));
            Intrinsics.checkNotNullExpressionValue(realm, "realm");
            // Runs after the commit, as a separate call on the same instance.
            app.data.model.Episode2.updateEpisodeCounts(realm, Integer.parseInt(show.getId()));
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(realm, th);
            }
        }
        // Success path: the instance is closed before the Show2 is returned.
        CloseableKt.closeFinally(realm, null);
        return show2;
    }

    public ShowSaver(ShowRepository showRepository) {
        this.repository = showRepository;
    }
}
