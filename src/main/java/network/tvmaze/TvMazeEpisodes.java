package network.tvmaze;

import com.fendania.nextepisode.network.models.tvmaze.premium.MarkEpisode;

import app.network.tvmaze.TvMazeService;

import io.reactivex.rxjava3.core.Completable;

public final class TvMazeEpisodes {
    /**
     * The TV Maze service.
     */
    public final TvMazeService tvMazeService;

    public TvMazeEpisodes(TvMazeService tvMazeService) {
        this.tvMazeService = tvMazeService;
    }

    /**
     * Marks the episode with the given id.
     *
     * @param id (Int) the episode id for the episode.
     */
    public final Completable markEpisodeWatched(int id) {
        // The id goes to the service as its decimal string, together with a new MarkEpisode
        // instance.
        return this.tvMazeService.markEpisode(new MarkEpisode(), String.valueOf(id));
    }

    /**
     * Unmarks the episode with the given id.
     *
     * @param id (Int) the episode id for the episode.
     */
    public final Completable fetchEpisode(int id) {
        // This calls the service's unmarkEpisode with the id's decimal string; no MarkEpisode is
        // sent.
        return this.tvMazeService.unmarkEpisode(String.valueOf(id));
    }
}
