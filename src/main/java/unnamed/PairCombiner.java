package unnamed;

import android.util.Pair;

import com.fendania.nextepisode.network.models.tvmaze.premium.ShowId;
import com.fendania.nextepisode.network.models.tvmaze.shows.Show;

// Zips two results into a pair; kind selects the element types and their order.
public final class PairCombiner<T1, T2, R> implements n0.a.a.e.b<T1, T2, R> {
    public final int kind;

    public PairCombiner(int kind) {
        this.kind = kind;
    }

    @Override
    public final R a(T1 t1, T2 t2) {
        // Kinds 0 to 2 build an android.util.Pair with the unwrapped first value first; kind 3
        // builds a kotlin.Pair with the ShowId first and the unwrapped second value last.
        switch (this.kind) {
            case 0:
                return (R) new Pair<>(((n0.a.a.b.k) t1).a(), (Integer) t2);
            case 1:
                return (R) new Pair<>(((n0.a.a.b.k) t1).a(), (Show) t2);
            case 2:
                return (R) new Pair<>(((n0.a.a.b.k) t1).a(), (Show) t2);
            case 3:
                return (R) new kotlin.Pair<>((ShowId) t1, ((n0.a.a.b.k) t2).a());
            default:
                throw null;
        }
    }
}
