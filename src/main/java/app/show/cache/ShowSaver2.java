/*
 * Replaces the captured show's episodes with a new RealmList holding the incoming list, then
 * returns that same mutated show, so its previous episode list is dropped.
 */
package app.show.cache;

import java.util.List;

import app.model.Show2;
import io.realm.RealmList;
import io.reactivex.rxjava3.functions.Function;

public final class ShowSaver2<T, R> implements Function<T, R> {
    public final Show2 show;

    public ShowSaver2(Show2 show2) {
        this.show = show2;
    }

    @Override
    public Object apply(Object obj) {
        List list = (List) obj;
        RealmList episodes = new RealmList<>();
        episodes.addAll(list);
        this.show.setEpisodes(episodes);
        return this.show;
    }
}
