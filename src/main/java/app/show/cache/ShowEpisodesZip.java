/*
 * For each emitted Show, this requests images for the id of the show captured at construction. It
 * subscribes to that request on the io scheduler and joins it with the emitted show through
 * combineLatest and PairCombiner(1).
 */
package app.show.cache;

import com.fendania.nextepisode.network.models.tvmaze.shows.Show;

import unnamed.PairCombiner;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Observable;

public final class ShowEpisodesZip<T, R> implements Function {
    public final ShowDataSources source;
    public final Show show;

    public ShowEpisodesZip(ShowDataSources showDataSources, Show show) {
        this.source = showDataSources;
        this.show = show;
    }

    @Override
    public Object apply(Object obj) {
        Show show1 = (Show) obj;
        ShowDataSources showDataSources = this.source;
        // getShowImages is called during apply with the constructor's show id, not show1's; only
        // the emission of its result moves to the io scheduler.
        Observable images = Observable.just(showDataSources.tvMazeService.getShowImages(this.show.getId())).subscribeOn(showDataSources.helper.io);
        Observable showObservable = Observable.just(show1);
        Observable combined = Observable.combineLatest(images, showObservable, new PairCombiner<>(1));
        return combined;
    }
}
