package work;

import io.realm.Realm;

import kotlin.io.CloseableKt;

import java.util.List;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

import kotlin.Pair;

import unnamed.RealmTransactionTask;

/**
 * Runs a transaction with the received pair, then emits the episodes.
 */
public final class SaveEpisodesFunction<T, R> implements Function<Object, Single> {
    public final List episodes;

    public SaveEpisodesFunction(List episodes) {
        this.episodes = episodes;
    }

    @Override
    public Single apply(Object o) {
        Pair pair = (Pair) o;
        Realm realm = Realm.getDefaultInstance();
        try {
            // An exception from the transaction goes to closeFinally and is rethrown, so nothing
            // is emitted.
            realm.executeTransaction(new RealmTransactionTask(7, pair));
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(realm, e);
            }
        }
        CloseableKt.closeFinally(realm, null);
        // Emits the list given at construction, not anything taken from the pair.
        List episodes = this.episodes;
        return Single.just(episodes);
    }
}
