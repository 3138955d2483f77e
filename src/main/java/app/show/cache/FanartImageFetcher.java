package app.show.cache;

import com.fendania.nextepisode.network.models.tvmaze.shows.Show;

import unnamed.PairCombiner;

/**
 * Pairs fanart images for the stored show with the emitted show.
 */
public final class FanartImageFetcher<T, R> implements n0.a.a.e.d {
    public final FanartServices source;
    public final Show show;

    public FanartImageFetcher(FanartServices fanartServices, Show show) {
        this.source = fanartServices;
        this.show = show;
    }

    @Override // n0.a.a.e.d
    public Object a(Object obj) {
        Show show1 = (Show) obj;
        FanartServices fanartServices = this.source;
        // The request is keyed by the thetvdb id as a decimal string and runs on settings.io.
        n0.a.a.b.e images = n0.a.a.b.e.h(fanartServices.fanartService.getTvImages(String.valueOf(this.show.getThetvdbId()))).n(fanartServices.settings.io);
        n0.a.a.b.e showObservable = n0.a.a.b.e.h(show1);
        // Images come first, as LogoApplier expects.
        n0.a.a.b.e combined = n0.a.a.b.e.a(images, showObservable, new PairCombiner<>(2));
        return combined;
    }
}
