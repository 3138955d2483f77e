package work;

import java.util.List;
import java.util.concurrent.Callable;

import app.episode.db.d0;
import unnamed.RealmTransactionTask;

public final class SaveEpisodesCallable<V> implements Callable {
    public final List items;

    public SaveEpisodesCallable(List items) {
        this.items = items;
    }

    @Override
    public Object call() {
        d0 realm = d0.B();
        try {
            // The task receives this callable itself, so it can reach items. An exception
            // propagates after n0.a.a.g.a.n sees it.
            realm.A(new RealmTransactionTask(8, this));
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                n0.a.a.g.a.n(realm, e);
            }
        }
        n0.a.a.g.a.n(realm, null);
        // Returns the same list passed to the constructor.
        return this.items;
    }
}
