/*
 * Takes a Pair of an image list and a show, picks the first image whose type equals "background",
 * and stores that image's URL on the show. It prefers the large resolution and falls back to the
 * original one. The show is returned whether or not a background was found, so the class can be
 * used as a map step after the images and the show have been paired.
 */
package app.show.cache;

import android.util.Pair;

import com.fendania.nextepisode.network.models.tvmaze.images.Image;
import com.fendania.nextepisode.network.models.tvmaze.images.Large;
import com.fendania.nextepisode.network.models.tvmaze.images.Original;
import com.fendania.nextepisode.network.models.tvmaze.images.Resolutions;
import com.fendania.nextepisode.network.models.tvmaze.shows.Show;

import java.util.ArrayList;
import java.util.Objects;
import io.reactivex.rxjava3.functions.Function;

public final class BackgroundImageApplier<T, R> implements Function<T, R> {

    /**
     * Shared instance; apply reads no fields, so one object can be reused by every stream.
     */
    public static final BackgroundImageApplier INSTANCE = new BackgroundImageApplier();

    public BackgroundImageApplier() {
    }

    @Override
    public Object apply(Object obj) {
        // pair.first must be an Iterable of Image and pair.second a Show; any other types fail
        // these casts with ClassCastException.
        Pair pair = (Pair) obj;
        Object obj2 = pair.second;
        Show show = (Show) obj2;
        Object obj3 = pair.first;
        Iterable<Image> iterable = (Iterable) obj3;
        ArrayList arrayList = new ArrayList();
        // Every match is collected, but only element 0 is used, so the order of the source list
        // decides which background wins.
        for (Image image : iterable) {
            if (Objects.equals(image.getType(), "background")) {
                arrayList.add(image);
            }
        }
        // With no background image the show passes through unchanged and keeps whatever background
        // it already had.
        if (!arrayList.isEmpty()) {
            Resolutions resolutions = ((Image) arrayList.get(0)).getResolutions();
            // A background image with no resolutions throws a NullPointerException instead of
            // being skipped.
            if (resolutions == null) {
                throw null;
            } else if (resolutions.getLarge() != null) {
                Resolutions resolutions2 = ((Image) arrayList.get(0)).getResolutions();
                if (resolutions2 != null) {
                    Large large = resolutions2.getLarge();
                    if (large != null) {
                        show.setBackground(large.getUrl());
                    } else {
                        throw null;
                    }
                } else {
                    throw null;
                }
            } else {
                Resolutions resolutions3 = ((Image) arrayList.get(0)).getResolutions();
                if (resolutions3 != null) {
                    Original original = resolutions3.getOriginal();
                    if (original != null) {
                        show.setBackground(original.getUrl());
                    } else {
                        throw null;
                    }
                } else {
                    throw null;
                }
            }
        }
        return show;
    }
}
