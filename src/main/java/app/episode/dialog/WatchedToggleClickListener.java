package app.episode.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.ToggleButton;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fendania.nextepisode.R;
import com.fendania.nextepisode.feature.episode.RefreshViewModel;

import com.jalravia.app.ViewIds;
import com.jalravia.app.data.db.EpisodeDb;
import com.jalravia.app.model.Episode2;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.realm.Realm;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ActionRunnable;
import unnamed.CrashlyticsLogger;

/**
 * Saves the watched state of one episode, then updates the summary and analytics, syncs the remote
 * account when logged in, and finally recomputes counts.
 */
public final class WatchedToggleClickListener implements View.OnClickListener {
    public final EpisodeDialog fragment;
    public final Episode2 episode;

    @Override public final void onClick(View view) {
        EpisodeDb companion = EpisodeDb.companion;
        int showId = episode.getShowId();
        int season = episode.getSeason();
        int number = episode.getNumber();
        int id = episode.getId();
        // A ToggleButton has already flipped by the time onClick runs, so isChecked is the new
        // state being saved.
        ToggleButton watched_toggle = (ToggleButton) fragment.viewById(ViewIds.watched_toggle);
        Intrinsics.b(watched_toggle, "watched_toggle");
        EpisodeDb.insertEpisode(showId, season, number, id, watched_toggle.isChecked(),
                episode.getAirstampOrEmpty());
        ToggleButton watched_toggle2 = (ToggleButton) fragment.viewById(ViewIds.watched_toggle);
        Intrinsics.b(watched_toggle2, "watched_toggle");
        // When watched, the real summary is shown. When unwatched, it is replaced by the
        // hidden-summary string.
        if (watched_toggle2.isChecked()) {
            FirebaseAnalytics firebaseAnalytics = fragment.getFirebaseAnalytics();
            Intrinsics.b(firebaseAnalytics, "firebaseAnalytics");
            Bundle params = new Bundle();
            params.putString("item_id", "Episode");
            params.putString("item_category", "episode watched");
            firebaseAnalytics.logEvent("view_item", params);
            TextSwitcher desc_text = (TextSwitcher) fragment.viewById(ViewIds.desc_text);
            String summary = episode.getSummary();
            desc_text.setText(summary);
            // Logged-in users also get the change sent remotely. Everyone else only sees a toast.
            // The local save above has happened in either case.
            if (fragment.getTvMazeUser().get().isLoggedIn()) {
                Disposable disposable = fragment.getPremiumRepo().get().markEpisodeWatched(episode.getId())
                    .a(new ActionRunnable(0, this),
                            CrashlyticsLogger.watchedErrorHandler);
                Intrinsics.b(disposable, "premiumRepo.get()\n      \u2026                        )");
                // Adding the subscription to the fragment's composite lets it be disposed along
                // with the others. A composite that was never assigned ends in a
                // NullPointerException.
                CompositeDisposable compositeDisposable = fragment.compositeDisposable;
                if (compositeDisposable != null) {
                    compositeDisposable.c(disposable);
                } else {
                    Intrinsics.g("compositeDisposable");
                    throw null;
                }
            } else {
                EpisodeDialog.showWatchedToast(fragment, true);
            }
        } else {
            FirebaseAnalytics firebaseAnalytics2 = fragment.getFirebaseAnalytics();
            Intrinsics.b(firebaseAnalytics2, "firebaseAnalytics");
            Bundle params2 = new Bundle();
            params2.putString("item_id", "Episode");
            params2.putString("item_category", "episode un-watched");
            firebaseAnalytics2.logEvent("view_item", params2);
            TextSwitcher desc_text2 = (TextSwitcher) fragment.viewById(ViewIds.desc_text);
            String G = fragment.G(R.string.episode_summary_hidden);
            desc_text2.setText(G);
            if (fragment.getTvMazeUser().get().isLoggedIn()) {
                Disposable disposable = fragment.getPremiumRepo().get()
                    .fetchEpisode(episode.getId())
                    .a(new ActionRunnable(1, this),
                            CrashlyticsLogger.unwatchedErrorHandler);
                Intrinsics.b(disposable, "premiumRepo.get()\n      \u2026                        )");
                CompositeDisposable compositeDisposable2 = fragment.compositeDisposable;
                if (compositeDisposable2 != null) {
                    compositeDisposable2.c(disposable);
                } else {
                    Intrinsics.g("compositeDisposable");
                    throw null;
                }
            } else {
                EpisodeDialog.showWatchedToast(fragment, false);
            }
        }
        ((RefreshViewModel) fragment.refreshViewModelLazy.getValue()).toggleRefresh();
        EpisodeDb companion2 = EpisodeDb.companion;
        int showId2 = episode.getShowId();
        Realm realm = Realm.getDefaultInstance();
        // Closes the realm afterwards, passing on any failure to the close helper
        try {
            EpisodeDb companion3 = EpisodeDb.companion;
            Intrinsics.b(realm, "realm");
            // Counts are recomputed after the insert above, so they include this toggle.
            EpisodeDb.updateEpisodeCounts(realm, showId2);
        } catch (Throwable throwable) {
            try {
                // The original failure is rethrown once the finally block has run, so the caller
                // still sees why the counts update failed.
                throw throwable;
            } finally {
                n0.a.a.g.a.n(realm, throwable);
            }
        }
        // On the success path there is no failure to pass on, so null is given.
        n0.a.a.g.a.n(realm, null);
    }

    public WatchedToggleClickListener(EpisodeDialog fragment, Episode2 episode) {
        this.fragment = fragment;
        this.episode = episode;
    }
}
