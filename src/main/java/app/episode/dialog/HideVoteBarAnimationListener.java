package app.episode.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.fendania.nextepisode.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * The overlay's counterpart of HideVoteBarAnimatorListener: when the overlay's fade ends, the
 * overlay is set to GONE so it leaves the layout.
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
            Intrinsics.checkNotNullParameter(animation, "animation");
            throw null;
        }
        View overlay_image = owner.viewById(R.id.overlay_image);
        // The overlay may be absent, in which case nothing is hidden.
        if (overlay_image != null) {
            overlay_image.setVisibility(View.GONE);
        }
    }
}
