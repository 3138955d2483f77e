package work;

import java.util.List;
import java.util.Objects;

import app.episode.db.d0;
import unnamed.RealmTransactionTask;

/**
 * Runs a transaction with the received pair, then emits the episodes.
 */
public final class SaveEpisodesFunction<T, R> implements n0.a.a.e.d {
    public final List episodes;

    public SaveEpisodesFunction(List episodes) {
        this.episodes = episodes;
    }

    @Override
    public Object a(Object o) {
        p0.e pair = (p0.e) o;
        d0 realm = d0.B();
        try {
            // An exception from the transaction goes to n0.a.a.g.a.n and is rethrown, so nothing
            // is emitted.
            realm.A(new RealmTransactionTask(7, pair));
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                n0.a.a.g.a.n(realm, e);
            }
        }
        n0.a.a.g.a.n(realm, null);
        // Emits the list given at construction, not anything taken from the pair.
        List episodes = this.episodes;
        Objects.requireNonNull(episodes, "item is null");
        return new n0.a.a.f.e.d.f<>(episodes);
    }
}
