/*
 * Holds one TvMazeService reference, set at construction and never reassigned.
 */
package app.show.cache;

import app.network.tvmaze.TvMazeService;

public final class TvMazeServiceHolder {
    public final TvMazeService service;

    public TvMazeServiceHolder(TvMazeService tvMazeService) {
        this.service = tvMazeService;
    }
}
