/*
 * An Integer consumer that does nothing; ShowRepository.fetchShow uses it as its doOnNext step.
 */
package app.show.cache;

import io.reactivex.rxjava3.functions.Consumer;

public final class NoOpConsumer<T> implements Consumer<Integer> {
    public static final NoOpConsumer INSTANCE = new NoOpConsumer();

    @Override
    public final void accept(Integer num) {
    }
}
