/*
 * Ignores its input and returns the service's getPerson result for the key fixed at construction,
 * so every upstream item triggers the same lookup.
 */
package app.show.cache;

import io.reactivex.rxjava3.functions.Function;

public final class EpisodeLookupFunction<T, R> implements Function {
    public final TvMazeClient provider;
    public final String key;

    public EpisodeLookupFunction(TvMazeClient tvMazeClient, String key) {
        this.provider = tvMazeClient;
        this.key = key;
    }

    @Override
    public Object apply(Object obj) {
        return this.provider.service.getPerson(this.key);
    }
}
