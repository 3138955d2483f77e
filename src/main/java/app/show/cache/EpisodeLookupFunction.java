package app.show.cache;

/**
 * Ignores its input and asks the service for the person with the stored key.
 */
public final class EpisodeLookupFunction<T, R> implements n0.a.a.e.d {
    public final TvMazeClient provider;
    public final String key;

    public EpisodeLookupFunction(TvMazeClient tvMazeClient, String key) {
        this.provider = tvMazeClient;
        this.key = key;
    }

    @Override // n0.a.a.e.d
    public Object a(Object obj) {
        return this.provider.service.getPerson(this.key);
    }
}
