package app.show.cache;

public final class ShowLookupFunction<T, R> implements n0.a.a.e.d {
    public final TvMazeServiceHolder repository;
    public final String showId;

    @Override
    public final Object a(Object obj) {
        String str = (String) obj;
        // Ignores its input and always requests person cast credits using the stored showId value.
        return this.repository.service.getPersonCastCredits(this.showId);
    }

    public ShowLookupFunction(TvMazeServiceHolder tvMazeServiceHolder, String str) {
        this.repository = tvMazeServiceHolder;
        this.showId = str;
    }
}
