/*
 * Turns one ShowId into an Observable built from two single-value sources, which a PairCombiner
 * joins. The service call is reached through the worker's premiumRepo.
 */
package work;

import com.fendania.nextepisode.network.models.tvmaze.premium.ShowId;
import com.fendania.nextepisode.network.work.SyncShowsWorker;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import unnamed.PairCombiner;

/**
 * Combines a show id with the user's episodes fetched for that show.
 */
public final class ShowEpisodesMapper<T, R> implements Function<Object, Observable> {
    public final SyncShowsWorker worker;

    public ShowEpisodesMapper(SyncShowsWorker worker) {
        this.worker = worker;
    }

    @Override
    public Observable apply(Object o) {
        ShowId showId = (ShowId) o;
        // The message is built but not output
        String message = "Getting User Episode for Show ID : " + showId;
        Observable showIdObservable = Observable.just(showId);
        // Parsing and then converting back to a string normalizes the id, so "042" is sent as
        // "42", and a non-numeric id throws NumberFormatException. Observable.just evaluates its
        // argument at once, so the service call happens inside apply, not on subscription.
        Observable userEpisodesObservable = Observable.just(this.worker.premiumRepo.tvMazeService.getUserEpisodes(String.valueOf(Integer.parseInt(showId.getShowId()))));

        // Both sources emit once, so combineLatest emits exactly one combined item.
        return Observable.combineLatest(showIdObservable, userEpisodesObservable, new PairCombiner<>(3));
    }
}
