/*
 * For each Episode2 in an Rx chain, returns the Completable built by the premiumRepo of the
 * EpisodeSyncManager in target, passing only the episode id.
 */
package unnamed;

import app.model.Episode2;
import app.util.EpisodeSyncManager;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.functions.Function;

// Maps an episode to the matching premium repository call; kind selects the call.
public final class EpisodeMapper<T> implements Function<T, Completable> {
    public final int kind;
    public final Object target;

    public EpisodeMapper(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Completable apply(T obj) {
        switch (this.kind) {
            case 0:
                // The input is cast to Episode2 here, so any other element type fails with
                // ClassCastException.
                Episode2 episode2 = (Episode2) obj;
                return ((EpisodeSyncManager) this.target).premiumRepo.fetchEpisode(episode2.getId());
            case 1:
                Episode2 episode22 = (Episode2) obj;
                return ((EpisodeSyncManager) this.target).premiumRepo.markEpisodeWatched(episode22.getId());
            // Kinds other than 0 and 1 throw a NullPointerException.
            default:
                throw null;
        }
    }
}
