/*
 * Ignores the incoming string and requests person cast credits for the id stored at construction,
 * through the service of the given holder, returning that request as the mapped value.
 */
package app.show.cache;

import io.reactivex.rxjava3.functions.Function;

public final class ShowLookupFunction<T, R> implements Function {
    public final TvMazeServiceHolder repository;
    public final String showId;

    @Override
    public final Object apply(Object obj) {
        String str = (String) obj;
        return this.repository.service.getPersonCastCredits(this.showId);
    }

    public ShowLookupFunction(TvMazeServiceHolder tvMazeServiceHolder, String str) {
        this.repository = tvMazeServiceHolder;
        this.showId = str;
    }
}
