/*
 * Turns a list of cast credits into ShowItems, one for each embedded show. It then drops any later
 * item whose show id was already seen, keeping the first-seen order.
 */
package app.show.cache;

import com.fendania.nextepisode.network.models.tvmaze.person.CastCredits;
import com.fendania.nextepisode.network.models.tvmaze.person.Embedded;
import com.fendania.nextepisode.network.models.tvmaze.shows.Show;
import com.fendania.nextepisode.network.models.tvmaze.shows.ShowItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import io.reactivex.rxjava3.functions.Function;

public final class UniqueShowMapper<T, R> implements Function<T, R> {

    public static final UniqueShowMapper INSTANCE = new UniqueShowMapper();

    public UniqueShowMapper() {
    }

    @Override
    public Object apply(Object obj) {
        // The input must be a List of CastCredits; a credit with no embedded data throws a
        // NullPointerException and fails the whole mapping.
        Iterable<CastCredits> iterable = (List) obj;
        ArrayList arrayList = new ArrayList();
        for (CastCredits castCredits : iterable) {
            Embedded embedded = castCredits.getEmbedded();
            if (embedded == null) {
                throw null;
            }
            Show show = embedded.getShow();
            arrayList.add(new ShowItem(show));
        }
        // Keep only the first item for each show id
        HashSet hashSet = new HashSet();
        ArrayList arrayList2 = new ArrayList();
        for (Object item : arrayList) {
            ShowItem showItem = (ShowItem) item;
            // Example: credits for shows 5, 7 and 5 yield items for 5 and 7, because HashSet.add
            // returns false for the second 5.
            if (hashSet.add(showItem.getShow().getId())) {
                arrayList2.add(showItem);
            }
        }
        return arrayList2;
    }
}
