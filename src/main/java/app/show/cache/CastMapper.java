/*
 * Turns a list of cast items into a one-item observable of cast members, so it can serve as a
 * flatMap step; each member is built from the person id, character name, item image and person
 * name.
 */
package app.show.cache;

import com.fendania.nextepisode.network.models.tvmaze.shows.CastItem;

import app.showdetail.model.CastMember;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Observable;
import kotlin.jvm.internal.Intrinsics;

public final class CastMapper<T, R> implements Function {
    public static final CastMapper INSTANCE = new CastMapper<>();

    @Override
    public final Object apply(Object obj) {
        List castItems = (List) obj;
        ArrayList arrayList = new ArrayList();
        Intrinsics.checkNotNullExpressionValue(castItems, "castItemList");
        for (CastItem next : (Iterable<CastItem>) castItems) {
            String id = next.getPerson().getId();
            String name = next.getCharacter().getName();
            String image = next.getImage();
            String personName = next.getPerson().getName();
            // Members keep the input order one for one, and an empty input list yields an
            // observable of one empty list.
            arrayList.add(new CastMember(id, name, image, personName));
        }
        return Observable.just(arrayList);
    }
}
