/*
 * Pairs the TV service with the scheduler set used by ShowEpisodesZip. The constructor rejects a
 * null service with a NullPointerException but stores a null scheduler set as given.
 */
package app.show.cache;

import app.network.tvmaze.TvMazeService;
import app.util.AppRxSchedulers;

public final class ShowDataSources {
    public final AppRxSchedulers helper;
    public final TvMazeService tvMazeService;

    public ShowDataSources(TvMazeService tvMazeService, AppRxSchedulers appRxSchedulers) {
        if (tvMazeService == null) {
            throw null;
        }
        this.tvMazeService = tvMazeService;
        this.helper = appRxSchedulers;
    }
}
