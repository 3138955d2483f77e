package work;

import io.realm.Realm;

import kotlin.io.CloseableKt;

import java.util.List;
import java.util.concurrent.Callable;

import unnamed.RealmTransactionTask;

public final class SaveEpisodesCallable<V> implements Callable {
    public final List items;

    public SaveEpisodesCallable(List items) {
        this.items = items;
    }

    @Override
    public Object call() {
        Realm realm = Realm.getDefaultInstance();
        try {
            // The task receives this callable itself, so it can reach items. An exception
            // propagates after closeFinally sees it.
            realm.executeTransaction(new RealmTransactionTask(8, this));
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(realm, e);
            }
        }
        CloseableKt.closeFinally(realm, null);
        // Returns the same list passed to the constructor.
        return this.items;
    }
}
