/*
 * Shows an episode vote on the dialog's indicator rating bar: each MarkVoteEpisode it receives
 * sets the bar's rating.
 */
package app.episode.dialog;

import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.fendania.nextepisode.network.models.tvmaze.premium.MarkVoteEpisode;

import com.fendania.nextepisode.R;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class VoteIndicatorConsumer<T> implements Consumer<MarkVoteEpisode> {
    public final EpisodeDialog owner;

    @Override public void accept(MarkVoteEpisode markVote) {
        RatingBar episode_rating_bar_indicate =
                (AppCompatRatingBar) owner.viewById(R.id.episode_rating_bar_indicate);
        // Fails with a Kotlin null check if the indicator bar is not in the view tree.
        Intrinsics.checkNotNullExpressionValue(episode_rating_bar_indicate, "episode_rating_bar_indicate");
        float vote = markVote.getVote();
        float f = 2.0f;
        // Votes are on a ten-point scale and the bar counts stars, so a vote of 9 shows as 4.5
        // stars.
        episode_rating_bar_indicate.setRating(vote / f);
    }

    public VoteIndicatorConsumer(EpisodeDialog owner) {
        this.owner = owner;
    }
}
