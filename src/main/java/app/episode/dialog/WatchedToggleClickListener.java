/*
 * Handles a tap on the watched toggle for one episode. It first stores the new watched state
 * locally. It then logs an analytics event and swaps the description between the summary and a
 * hidden-summary text. For signed-in TvMaze users it starts a premium request whose result arrives
 * on the main scheduler, and the subscription joins the dialog's composite disposable; signed-out
 * users get a toast instead. Both branches end by toggling the refresh view model.
 */
package app.episode.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.ToggleButton;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fendania.nextepisode.R;
import com.fendania.nextepisode.feature.episode.RefreshViewModel;

import app.model.Episode2;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ActionRunnable;
import unnamed.CrashlyticsLogger;

public final class WatchedToggleClickListener implements View.OnClickListener {
    public final EpisodeDialog fragment;
    public final Episode2 episode;

    @Override public final void onClick(View view) {
        int showId = episode.getShowId();
        int season = episode.getSeason();
        int number = episode.getNumber();
        int id = episode.getId();
        // A ToggleButton has already flipped its checked state when its click listener runs, so
        // isChecked here is the state the user just chose.
        ToggleButton watched_toggle = (ToggleButton) fragment.viewById(R.id.watched_toggle);
        Intrinsics.checkNotNullExpressionValue(watched_toggle, "watched_toggle");
        // The local write happens before any branching, so it runs for every user.
        app.data.model.Episode2.insertEpisode(showId, season, number, id, watched_toggle.isChecked(),
                episode.getAirstampOrEmpty());
        ToggleButton watched_toggle2 = (ToggleButton) fragment.viewById(R.id.watched_toggle);
        Intrinsics.checkNotNullExpressionValue(watched_toggle2, "watched_toggle");
        // Checked means the episode has just been marked watched; unchecked means it has just been
        // un-watched.
        if (watched_toggle2.isChecked()) {
            FirebaseAnalytics firebaseAnalytics = fragment.getFirebaseAnalytics();
            Intrinsics.checkNotNullExpressionValue(firebaseAnalytics, "firebaseAnalytics");
            // Both branches log the same view_item event and differ only in item_category.
            Bundle params = new Bundle();
            params.putString("item_id", "Episode");
            params.putString("item_category", "episode watched");
            firebaseAnalytics.logEvent("view_item", params);
            TextSwitcher desc_text = (TextSwitcher) fragment.viewById(R.id.desc_text);
            String summary = episode.getSummary();
            // A watched episode reveals its summary, while the un-watched branch swaps in a
            // placeholder string so the summary stays hidden.
            desc_text.setText(summary);
            // Only signed-in users are synced with the premium service. Others get a local toast,
            // passed true for watched and false for un-watched.
            if (fragment.getTvMazeUser().get().isLoggedIn()) {
                // The result touches views and shows a toast, so it is delivered on the main thread.
                Disposable disposable = fragment.getPremiumRepo().get().markEpisodeWatched(episode.getId())
                    .observeOn(fragment.rxSchedulers.main)
                    .subscribe(new ActionRunnable(0, this),
                            CrashlyticsLogger.reportKind1);
                Intrinsics.checkNotNullExpressionValue(disposable, "premiumRepo.get()\n      \u2026                        )");
                // The subscription is held in the fragment's composite so it can be disposed with
                // the dialog. A missing composite fails the Kotlin null check.
                CompositeDisposable compositeDisposable = fragment.compositeDisposable;
                if (compositeDisposable != null) {
                    compositeDisposable.add(disposable);
                } else {
                    Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
                    throw null;
                }
            } else {
                EpisodeDialog.showWatchedToast(fragment, true);
            }
        } else {
            FirebaseAnalytics firebaseAnalytics2 = fragment.getFirebaseAnalytics();
            Intrinsics.checkNotNullExpressionValue(firebaseAnalytics2, "firebaseAnalytics");
            Bundle params2 = new Bundle();
            params2.putString("item_id", "Episode");
            params2.putString("item_category", "episode un-watched");
            firebaseAnalytics2.logEvent("view_item", params2);
            TextSwitcher desc_text2 = (TextSwitcher) fragment.viewById(R.id.desc_text);
            String G = fragment.getString(R.string.episode_summary_hidden);
            desc_text2.setText(G);
            if (fragment.getTvMazeUser().get().isLoggedIn()) {
                // The un-watched path calls fetchEpisode with its own success callback and
                // Crashlytics reporter, delivered on the main scheduler as in the watched path.
                Disposable disposable = fragment.getPremiumRepo().get()
                    .fetchEpisode(episode.getId())
                    .observeOn(fragment.rxSchedulers.main)
                    .subscribe(new ActionRunnable(1, this),
                            CrashlyticsLogger.reportKind2);
                Intrinsics.checkNotNullExpressionValue(disposable, "premiumRepo.get()\n      \u2026                        )");
                CompositeDisposable compositeDisposable2 = fragment.compositeDisposable;
                if (compositeDisposable2 != null) {
                    compositeDisposable2.add(disposable);
                } else {
                    Intrinsics.checkNotNullParameter(compositeDisposable2, "compositeDisposable");
                    throw null;
                }
            } else {
                EpisodeDialog.showWatchedToast(fragment, false);
            }
        }
        // insertEpisode above has already recounted the show's watched episodes, this toggle
        // included, so no second count runs here.
        ((RefreshViewModel) fragment.refreshViewModel.getValue()).toggleRefresh();
    }

    public WatchedToggleClickListener(EpisodeDialog fragment, Episode2 episode) {
        this.fragment = fragment;
        this.episode = episode;
    }
}
