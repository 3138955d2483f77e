package app.show.cache;

import com.fendania.nextepisode.network.models.tvmaze.shows.CastItem;

import app.showdetail.model.CastMember;

import java.util.ArrayList;
import java.util.List;

public final class CastMapper<T, R> implements n0.a.a.e.d {
    public static final CastMapper INSTANCE = new CastMapper<>();

    @Override
    public final Object a(Object obj) {
        List castItems = (List) obj;
        ArrayList arrayList = new ArrayList();
        p0.q.b.g.b(castItems, "castItemList");
        // An empty cast list maps to an empty result; a cast item missing its person or character
        // would throw.
        for (CastItem next : (Iterable<CastItem>) castItems) {
            String id = next.getPerson().getId();
            String name = next.getCharacter().getName();
            String image = next.getImage();
            String personName = next.getPerson().getName();
            // Order is person id, character name, cast image, person name, and must match the
            // CastMember constructor.
            arrayList.add(new CastMember(id, name, image, personName));
        }
        return n0.a.a.b.e.h(arrayList);
    }
}
