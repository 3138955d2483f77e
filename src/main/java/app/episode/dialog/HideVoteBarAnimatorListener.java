/*
 * When the animation it listens to ends, hides the owning dialog's vote rating bar by setting it
 * GONE, so the bar stops taking layout space.
 */
package app.episode.dialog;

import android.view.View;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.fendania.nextepisode.R;

import kotlin.jvm.internal.Intrinsics;

public final class HideVoteBarAnimatorListener extends AnimatorListenerAdapter {
    public final EpisodeDialog owner;

    public HideVoteBarAnimatorListener(EpisodeDialog owner) {
        this.owner = owner;
    }

    @Override public void onAnimationEnd(Animator animation) {
        // A null animator fails the Kotlin null-parameter check before any view is looked up.
        if (animation == null) {
            Intrinsics.checkNotNullParameter(animation, "animation");
            throw null;
        }
        RatingBar viewById =
                (AppCompatRatingBar) owner.viewById(R.id.episode_rating_bar_vote);
        if (viewById != null) {
            // If the bar is missing from the view tree, nothing happens.
            viewById.setVisibility(View.GONE);
        }
    }
}
