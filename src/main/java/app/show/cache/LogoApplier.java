/*
 * Copies the logo URL from pair.first, cast as ImageResult, onto the Show in pair.second and
 * returns that same show. The shared INSTANCE works because the class keeps no state.
 */
package app.show.cache;

import android.util.Pair;

import com.fendania.nextepisode.network.models.fanarttv.ImageResult;
import com.fendania.nextepisode.network.models.tvmaze.shows.Show;
import io.reactivex.rxjava3.functions.Function;

public final class LogoApplier<T, R> implements Function<T, R> {

    public static final LogoApplier INSTANCE = new LogoApplier();

    public LogoApplier() {
    }

    @Override
    public Object apply(Object obj) {
        Pair pair = (Pair) obj;
        Object obj2 = pair.second;
        Show show = (Show) obj2;
        show.setLogo(((ImageResult) pair.first).getTvLogoUrl());
        return show;
    }
}
