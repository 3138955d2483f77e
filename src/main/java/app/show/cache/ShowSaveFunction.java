package app.show.cache;

import java.util.Objects;

import app.model.Show2;
import unnamed.ErrorReporter;

/**
 * Keeps only the episodes that pass UnwatchedShowFilter and stores them on the show.
 */
public final class ShowSaveFunction<T, R> implements n0.a.a.e.d {
    public final CacheSession showSource;

    public ShowSaveFunction(CacheSession cacheSession) {
        this.showSource = cacheSession;
    }

    @Override // n0.a.a.e.d
    public Object a(Object obj) {
        Show2 show2 = (Show2) obj;
        // The filtered episodes are collected into one list before ShowSaver2 applies it.
        n0.a.a.b.k showSingle = n0.a.a.b.e.g(show2.getEpisodes()).c(new UnwatchedShowFilter<>(this)).o().c(new ShowSaver2<>(show2));
        ErrorReporter onError = ErrorReporter.INSTANCE;
        // ErrorReporter.INSTANCE is combined with the single into n0.a.a.f.e.d.a.
        Objects.requireNonNull(onError, "onError is null");
        return new n0.a.a.f.e.d.a<>(showSingle, onError);
    }
}
