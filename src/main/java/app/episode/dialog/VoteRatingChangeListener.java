/*
 * Turns a change on the episode's rating bar into a vote request to the premium episode service,
 * for signed-in TvMaze users only. The request's result is observed on the main scheduler by
 * handlers bound to this listener, and the subscription is kept in the dialog's composite
 * disposable.
 */
package app.episode.dialog;

import android.widget.RatingBar;

import com.fendania.nextepisode.network.models.tvmaze.premium.MarkVoteEpisode;

import java.util.Objects;

import network.tvmaze.TvMazeEpisodes;
import app.model.Episode2;
import app.util.AppRxSchedulers;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ActionRunnable;
import unnamed.ThrowableConsumer;

public final class VoteRatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final EpisodeDialog fragment;
    public final Episode2 episode;

    @Override public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Runs on every change, including changes not made by the user, since fromUser is not
        // checked. Changes from signed-out users are ignored.
        if (fragment.getTvMazeUser().get().isLoggedIn()) {
            TvMazeEpisodes tvMazeEpisodes = fragment.getPremiumRepo().get();
            int episodeId = episode.getId();
            // Math.round would turn NaN into 0, so NaN is rejected first. Other values round
            // halves up: 2.25 stars gives 4.5, which becomes a vote of 5.
            if (Float.isNaN(rating)) {
                throw new IllegalArgumentException("Cannot round NaN value.");
            }
            // Stars are sent on a ten point scale; half stars count, so 3.5 stars is a vote of 7
            int vote = Math.round(rating * 2);
            // The episode id goes into the request body and is also passed, as a string, as a
            // separate call argument.
            Completable markEpisodeVote = tvMazeEpisodes.tvMazeService.voteEpisode(
                    new MarkVoteEpisode(episodeId, null, vote), String.valueOf(episodeId));
            AppRxSchedulers appRxSchedulers = fragment.rxSchedulers;
            if (appRxSchedulers != null) {
                Scheduler main = appRxSchedulers.main;
                if (markEpisodeVote == null) {
                    throw null;
                }
                Objects.requireNonNull(main, "scheduler is null");
                Disposable disposable = markEpisodeVote.observeOn(main)
                    .subscribe(
                            new ActionRunnable(2, this),
                            new ThrowableConsumer<>(2, this));
                Intrinsics.checkNotNullExpressionValue(disposable, "premiumRepo.get()\n      \u2026  }\n                    )");
                CompositeDisposable compositeDisposable = fragment.compositeDisposable;
                if (compositeDisposable != null) {
                    compositeDisposable.add(disposable);
                } else {
                    Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
                    throw null;
                }
            } else {
                // rxSchedulers is set during injection in InjectedFragmentBase, so this branch is
                // reached only if the dialog was never injected.
                Intrinsics.throwUninitializedPropertyAccessException("rxSchedulers");
                throw null;
            }
        }
    }

    public VoteRatingChangeListener(EpisodeDialog fragment, Episode2 episode) {
        this.fragment = fragment;
        this.episode = episode;
    }
}
