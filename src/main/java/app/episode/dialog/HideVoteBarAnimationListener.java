package app.episode.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.jalravia.app.ViewIds;

import kotlin.jvm.internal.Intrinsics;

/**
 * Same behaviour as HideVoteBarAnimatorListener: when the animation ends, the vote bar is set to
 * GONE so it leaves the layout.
 */
public final class HideVoteBarAnimationListener extends AnimatorListenerAdapter {
    public final EpisodeDialog owner;

    public HideVoteBarAnimationListener(EpisodeDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A null animation argument ends in a NullPointerException rather than being ignored.
        if (animation == null) {
            Intrinsics.g("animation");
            throw null;
        }
        RatingBar episode_rating_bar_vote =
                (AppCompatRatingBar) owner.viewById(ViewIds.episode_rating_bar_vote);
        // The bar may be absent, in which case nothing is hidden.
        if (episode_rating_bar_vote != null) {
            episode_rating_bar_vote.setVisibility(View.GONE);
        }
    }
}
