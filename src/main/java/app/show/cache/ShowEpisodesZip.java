package app.show.cache;

import com.fendania.nextepisode.network.models.tvmaze.shows.Show;

import unnamed.PairCombiner;

public final class ShowEpisodesZip<T, R> implements n0.a.a.e.d {
    public final ShowDataSources source;
    public final Show show;

    public ShowEpisodesZip(ShowDataSources showDataSources, Show show) {
        this.source = showDataSources;
        this.show = show;
    }

    @Override // n0.a.a.e.d
    public Object a(Object obj) {
        // Images are requested for the stored show's id, but the emitted show is the input.
        Show show1 = (Show) obj;
        ShowDataSources showDataSources = this.source;
        n0.a.a.b.e images = n0.a.a.b.e.h(showDataSources.tvMazeService.getShowImages(this.show.getId())).n(showDataSources.helper.io);
        n0.a.a.b.e showObservable = n0.a.a.b.e.h(show1);
        // The images come first and the show second, which is the order BackgroundImageApplier
        // reads.
        n0.a.a.b.e combined = n0.a.a.b.e.a(images, showObservable, new PairCombiner<>(1));
        return combined;
    }
}
