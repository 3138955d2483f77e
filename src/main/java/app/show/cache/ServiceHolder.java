/*
 * Holds one TvMaze service so that function objects such as ServiceFetchFunction can reach it.
 */
package app.show.cache;

import app.network.tvmaze.TvMazeService;

public final class ServiceHolder {
    public final TvMazeService service;

    public ServiceHolder(TvMazeService tvMazeService) {
        this.service = tvMazeService;
    }
}
