/*
 * Runs one of five completion steps after an Rx Completable finishes, picked by kind: the two
 * watched-toggle outcomes, the vote confirmation, and marking an episode as synced. target holds
 * the object the step acts on and is cast only when run is called, so a wrong type fails then, not
 * at construction.
 */
package unnamed;

import android.widget.Toast;

import com.fendania.nextepisode.R;
import app.model.Episode2;
import app.episode.dialog.EpisodeDialog;
import app.episode.dialog.VoteRatingChangeListener;
import app.episode.dialog.WatchedToggleClickListener;

import io.reactivex.rxjava3.functions.Action;

// Completion action shared by several callers; kind selects what runs.
public final class ActionRunnable implements Action {
    /**
     * Kinds 0 and 1 need a WatchedToggleClickListener target, 2 a VoteRatingChangeListener, and 3
     * or 4 an Episode2.
     */
    public final int kind;
    public final Object target;

    public ActionRunnable(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Marking watched first shows the vote rating for that episode, then the watched toast
            // with true.
            case 0:
                EpisodeDialog.showVoteRating(((WatchedToggleClickListener) this.target).fragment, ((WatchedToggleClickListener) this.target).episode);
                EpisodeDialog.showWatchedToast(((WatchedToggleClickListener) this.target).fragment, true);
                return;
            // Unmarking hides the vote rating and shows the toast with false.
            case 1:
                EpisodeDialog.hideVoteRating(((WatchedToggleClickListener) this.target).fragment);
                EpisodeDialog.showWatchedToast(((WatchedToggleClickListener) this.target).fragment, false);
                return;
            case 2:
                // The toast is shown before the fragment is dismissed.
                Toast.makeText(((VoteRatingChangeListener) this.target).fragment.requireContext(), ((VoteRatingChangeListener) this.target).fragment.getString(R.string.episode_vote_cast_toast), Toast.LENGTH_SHORT).show();
                ((VoteRatingChangeListener) this.target).fragment.dismiss();
                return;
            case 3:
                ((Episode2) this.target).markSynced();
                return;
            case 4:
                ((Episode2) this.target).markSynced();
                return;
            // throw null raises a NullPointerException for any kind outside 0 to 4.
            default:
                throw null;
        }
    }
}
