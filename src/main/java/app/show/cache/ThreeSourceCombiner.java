package app.show.cache;

import android.util.Pair;

import com.fendania.nextepisode.network.models.tvmaze.shows.ShowItem;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function3;

import java.util.ArrayList;
import java.util.List;

/**
 * Combine function for the three-source schedule merge: the US list and the local list are joined
 * into one list and paired with the day offset.
 */
public final class ThreeSourceCombiner<T1, T2, T3, R> implements Function3<Single<List<ShowItem>>, Single<List<ShowItem>>, Integer, Pair<List<ShowItem>, Integer>> {

    @Override
    public Pair<List<ShowItem>, Integer> apply(Single<List<ShowItem>> us, Single<List<ShowItem>> local, Integer day) {
        ArrayList<ShowItem> shows = new ArrayList<>(us.blockingGet());
        shows.addAll(local.blockingGet());
        return new Pair<>(shows, day);
    }
}
