/*
 * Given a Show2, keeps only the episodes that UnwatchedShowFilter accepts, collects them into a
 * list, and writes that list back onto the same show through ShowSaver2. The result is a Single of
 * that show. The filter reads the CacheSession held here and throws when it is null.
 */
package app.show.cache;

import java.util.Objects;

import app.model.Show2;
import unnamed.CrashlyticsLogger;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

public final class ShowSaveFunction<T, R> implements Function {
    public final CacheSession showSource;

    public ShowSaveFunction(CacheSession cacheSession) {
        this.showSource = cacheSession;
    }

    @Override
    public Object apply(Object obj) {
        Show2 show2 = (Show2) obj;
        Single showSingle = Observable.fromIterable(show2.getEpisodes()).filter(new UnwatchedShowFilter<>(this)).toList().map(new ShowSaver2<>(show2));
        CrashlyticsLogger onError = CrashlyticsLogger.reportKind0;
        // CrashlyticsLogger.reportKind0 is attached to the single with doOnError.
        Objects.requireNonNull(onError, "onError is null");
        return showSingle.doOnError(onError);
    }
}
