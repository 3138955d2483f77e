/*
 * Holds one section of the discover list. Only the day is checked for null here, but
 * DiscoverHeaderAdapter reads shows.size() when binding, so shows must also be non-null by then.
 */
package app.discover.model;

import com.fendania.nextepisode.network.models.tvmaze.shows.ShowItem;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DiscoverDay {
    public final String header;
    public final int index;
    public final List<ShowItem> shows;
    public final String subHeader;

    public DiscoverDay(int index, String day, String subHeader, List<ShowItem> shows) {
        if (day == null) {
            Intrinsics.checkNotNullParameter(day, "day");
            throw null;
        }
        this.index = index;
        this.header = day;
        this.subHeader = subHeader;
        this.shows = shows;
    }
}
