package app.show.cache;

import android.util.Pair;

import com.fendania.nextepisode.network.models.fanarttv.ImageResult;
import com.fendania.nextepisode.network.models.tvmaze.shows.Show;

/**
 * Expects a pair of an ImageResult and a Show. Sets the logo on that Show and returns it.
 */
public final class LogoApplier<T, R> implements n0.a.a.e.d<T, R> {

    public static final LogoApplier INSTANCE = new LogoApplier();

    public LogoApplier() {
    }

    @Override // n0.a.a.e.d
    public Object a(Object obj) {
        Pair pair = (Pair) obj;
        Object obj2 = pair.second;
        Show show = (Show) obj2;
        show.setLogo(((ImageResult) pair.first).getTvLogoUrl());
        return show;
    }
}
