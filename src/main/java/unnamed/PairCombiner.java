/*
 * Kinds 0 to 2 wait on a Single in t1 and pair its value with t2, while kind 3 pairs a ShowId in
 * t1 with the value of a Single in t2.
 */
package unnamed;

import android.util.Pair;

import com.fendania.nextepisode.network.models.tvmaze.premium.ShowId;
import com.fendania.nextepisode.network.models.tvmaze.shows.Show;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.BiFunction;

// Zips two results into a pair; kind selects the element types and their order.
public final class PairCombiner<T1, T2, R> implements BiFunction<T1, T2, R> {
    public final int kind;

    public PairCombiner(int kind) {
        this.kind = kind;
    }

    @Override
    public final R apply(T1 t1, T2 t2) {
        switch (this.kind) {
            case 0:
                // blockingGet blocks the calling thread until the Single emits and rethrows its
                // error; a Single emitting a show with t2 = 5 gives Pair(show, 5).
                return (R) new Pair<>(((Single) t1).blockingGet(), (Integer) t2);
            case 1:
                return (R) new Pair<>(((Single) t1).blockingGet(), (Show) t2);
            case 2:
                return (R) new Pair<>(((Single) t1).blockingGet(), (Show) t2);
            case 3:
                // Kind 3 builds a kotlin.Pair rather than an android.util.Pair, so the caller's R
                // must be that type.
                return (R) new kotlin.Pair<>((ShowId) t1, ((Single) t2).blockingGet());
            default:
                throw null;
        }
    }
}
