/*
 * Maps an incoming show id to the TvMaze show request for that id, sent as a decimal string;
 * ShowRepository.fetchShow uses it as its flatMapSingle step.
 */
package app.show.cache;

import io.reactivex.rxjava3.functions.Function;

public final class ShowDetailsFunction<T, R> implements Function {
    public final ShowRepository repository;

    @Override
    public final Object apply(Object obj) {
        Integer num = (Integer) obj;
        return this.repository.tvMazeService.getShow(String.valueOf(num.intValue()));
    }

    public ShowDetailsFunction(ShowRepository showRepository) {
        this.repository = showRepository;
    }
}
