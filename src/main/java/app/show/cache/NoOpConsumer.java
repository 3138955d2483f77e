package app.show.cache;

public final class NoOpConsumer<T> implements n0.a.a.e.c<Integer> {
    public static final NoOpConsumer INSTANCE = new NoOpConsumer();

    @Override
    public final void c(Integer num) {
    }
}
