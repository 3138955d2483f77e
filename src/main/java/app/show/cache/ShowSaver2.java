package app.show.cache;

import java.util.List;

import app.model.Show2;
import app.episode.db.o0_2;

/**
 * Replaces the show's episodes with the given list, keeping its order.
 */
public final class ShowSaver2<T, R> implements n0.a.a.e.d<T, R> {
    public final Show2 show;

    public ShowSaver2(Show2 show2) {
        this.show = show2;
    }

    @Override // n0.a.a.e.d
    public Object a(Object obj) {
        List list = (List) obj;
        o0_2 episodes = new o0_2<>();
        episodes.addAll(list);
        this.show.setEpisodes(episodes);
        // Returns the same Show2 it was built with, now changed.
        return this.show;
    }
}
