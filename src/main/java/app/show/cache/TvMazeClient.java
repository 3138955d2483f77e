/*
 * Holds the service that EpisodeLookupFunction calls for person lookups.
 */
package app.show.cache;

import app.network.tvmaze.TvMazeService;

public final class TvMazeClient {
    public final TvMazeService service;

    public TvMazeClient(TvMazeService tvMazeService) {
        this.service = tvMazeService;
    }
}
