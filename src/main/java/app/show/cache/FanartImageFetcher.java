/*
 * For each emitted Show, this requests tv images for the thetvdb id of the show captured at
 * construction. It subscribes to that request on the io scheduler and joins it with the emitted
 * show through combineLatest and PairCombiner(2).
 */
package app.show.cache;

import com.fendania.nextepisode.network.models.tvmaze.shows.Show;

import unnamed.PairCombiner;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Observable;

public final class FanartImageFetcher<T, R> implements Function {
    public final FanartServices source;
    public final Show show;

    public FanartImageFetcher(FanartServices fanartServices, Show show) {
        this.source = fanartServices;
        this.show = show;
    }

    @Override
    public Object apply(Object obj) {
        Show show1 = (Show) obj;
        FanartServices fanartServices = this.source;
        // getTvImages is called here, during apply, and Observable.just wraps its result. Because
        // of that, subscribeOn moves only the emission to the io scheduler, not the call itself.
        Observable images = Observable.just(fanartServices.fanartService.getTvImages(String.valueOf(this.show.getThetvdbId()))).subscribeOn(fanartServices.settings.io);
        Observable showObservable = Observable.just(show1);
        Observable combined = Observable.combineLatest(images, showObservable, new PairCombiner<>(2));
        return combined;
    }
}
