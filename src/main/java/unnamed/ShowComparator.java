/*
 * Orders several element types, with the comparison chosen by kind. Kinds 0 to 3 compare Show2
 * names, 4 compares episode ids as numbers, 5 compares ShowItem ratings in descending order, 6
 * compares DiscoverDay index in ascending order, and 7 compares constructors by parameter count,
 * descending. compareValues places a null key before any non-null one, so a show without a name
 * sorts first.
 */
package unnamed;

import app.data.model.Episode2;
import app.discover.model.DiscoverDay;
import app.model.Show2;
import com.fendania.nextepisode.network.models.tvmaze.shows.ShowItem;

import java.lang.reflect.Constructor;
import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ShowComparator<T> implements Comparator<T> {
    public final int kind;

    public ShowComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(T t, T t2) {
        int i = this.kind;
        if (i == 0) {
            return ComparisonsKt.compareValues(((Show2) t).getName(), ((Show2) t2).getName());
        }
        if (i == 1) {
            return ComparisonsKt.compareValues(((Show2) t).getName(), ((Show2) t2).getName());
        }
        if (i == 2) {
            return ComparisonsKt.compareValues(((Show2) t).getName(), ((Show2) t2).getName());
        }
        if (i == 3) {
            return ComparisonsKt.compareValues(((Show2) t).getName(), ((Show2) t2).getName());
        }
        if (i == 4) {
            // Ids are parsed, not compared as text: "9" against "10" gives 9 < 10, where string
            // order would put "10" first; an id that is not a base-10 int throws
            // NumberFormatException.
            int parseInt = Integer.parseInt(((Episode2) t).getEpisodeId());
            return ComparisonsKt.compareValues(parseInt, Integer.parseInt(((Episode2) t2).getEpisodeId()));
        }
        if (i == 5) {
            // higher rating first
            return ComparisonsKt.compareValues(((ShowItem) t2).getShow().getRatingSimple(),
                    ((ShowItem) t).getShow().getRatingSimple());
        } else if (i == 6) {
            return ComparisonsKt.compareValues(((DiscoverDay) t).index, ((DiscoverDay) t2).index);
        } else if (i == 7) {
            // constructors with more parameters first
            return ComparisonsKt.compareValues(((Constructor) t2).getParameterTypes().length, ((Constructor) t).getParameterTypes().length);
        } else {
            throw null;
        }
    }
}
