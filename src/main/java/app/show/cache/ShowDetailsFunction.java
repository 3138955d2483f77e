package app.show.cache;

public final class ShowDetailsFunction<T, R> implements n0.a.a.e.d {
    public final ShowRepository repository;

    @Override
    public final Object a(Object obj) {
        Integer num = (Integer) obj;
        // A null input throws on unboxing; the integer id is sent as its decimal string.
        return this.repository.tvMazeService.getShow(String.valueOf(num.intValue()));
    }

    public ShowDetailsFunction(ShowRepository showRepository) {
        this.repository = showRepository;
    }
}
