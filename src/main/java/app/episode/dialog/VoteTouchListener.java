/*
 * Hands the owning dialog and its episode to EpisodeDialog.showVoteRating on every touch event. It
 * returns true, so the view treats each touch as consumed.
 */
package app.episode.dialog;

import android.view.MotionEvent;
import android.view.View;

import app.model.Episode2;

public final class VoteTouchListener implements View.OnTouchListener {
    public final EpisodeDialog owner;
    public final Episode2 episode;

    @Override public final boolean onTouch(View view, MotionEvent motionEvent) {
        EpisodeDialog.showVoteRating(owner, episode);
        return true;
    }

    public VoteTouchListener(EpisodeDialog owner, Episode2 episode) {
        this.owner = owner;
        this.episode = episode;
    }
}
