/*
 * Keeps local show and episode data, the TVmaze account and background work in step. Each public
 * action runs its local step every time, and starts a remote TVmaze call only when isLoggedIn
 * finds both a stored username and a token. The resulting subscription goes into the
 * CompositeDisposable passed in by the caller, so the caller controls when it is disposed.
 * rescheduleWorkers ends by replacing two uniquely named one-time WorkManager jobs.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fendania.nextepisode.network.work.AlarmJobWorker;
import com.fendania.nextepisode.network.work.SyncShowsAllWorker;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import network.tvmaze.TvMazeEpisodes;
import app.model.Episode2;
import unnamed.ActionRunnable;
import unnamed.CrashlyticsLogger;
import unnamed.NoopAction;
import unnamed.ShowDeleteTransaction;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.realm.Realm;

import java.util.Collection;
import java.util.concurrent.ExecutionException;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public final class EpisodeSyncManager {
    public final TvMazeEpisodes premiumRepo;
    /**
     * Source of the TVmaze username and token that isLoggedIn reads.
     */
    public final SharedPreferences preferences;

    /**
     * All three arguments are required. A null argument throws before any remote or local step
     * runs.
     */
    public final void markEpisodeWatched(Episode2 episode, CompositeDisposable compositeDisposable, FirebaseAnalytics firebaseAnalytics) {
        if (episode == null) {
            Intrinsics.checkNotNullParameter(episode, "episode");
            throw null;
        } else if (compositeDisposable == null) {
            Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
            throw null;
        } else if (firebaseAnalytics == null) {
            Intrinsics.checkNotNullParameter(firebaseAnalytics, "firebaseAnalytics");
            throw null;
        } else {
            if (this.isLoggedIn()) {
                // The remote mark is started only when logged in. On success it runs
                // ActionRunnable with the episode, and errors go to CrashlyticsLogger.reportKind4.
                Disposable disposable = this.premiumRepo.markEpisodeWatched(episode.getId()).subscribe(new ActionRunnable(3, episode), CrashlyticsLogger.reportKind4);
                Intrinsics.checkExpressionValueIsNotNull(disposable, "premiumRepo.putUserEpiso…      }\n                )");
                compositeDisposable.add(disposable);
            }

            // The local mark, the stored watched record and the analytics event all happen whether
            // or not the user is logged in, and without waiting for the remote call.
            episode.markWatched();
            // Stores a record for this episode with the watched flag set to true, keyed by show,
            // season, number and id, along with its airstamp string.
            app.data.model.Episode2.insertEpisode(episode.getShowId(), episode.getSeason(), episode.getNumber(), episode.getId(), true, episode.getAirstampOrEmpty());
            Bundle bundle = new Bundle();
            bundle.putString("item_id", "Episodes");
            bundle.putString("item_category", "episode watched");
            firebaseAnalytics.logEvent("view_item", bundle);
        }
    }

    public final boolean isLoggedIn() {
        CharSequence userName = this.preferences.getString("pref_tvmaze_username", "");
        CharSequence authToken = this.preferences.getString("pref_tvmaze_token", "");
        // True only when both stored values exist and are non-empty. For example, a username with
        // an empty token counts as logged out.
        return !(userName == null || userName.length() == 0) && !(authToken == null || authToken.length() == 0);
    }

    /**
     * Steps run in a fixed order: the local Realm transaction for showId, then the remote follow
     * when logged in, then replacing the alarm job and the sync-all job.
     */
    public final void rescheduleWorkers(int showId, CompositeDisposable compositeDisposable, Context context) {
        if (compositeDisposable == null) {
            Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
            throw null;
        }
        Realm realm = Realm.getDefaultInstance();
        // The Realm instance is closed on both paths: closeFinally gets the error before it is
        // rethrown, or gets null after a successful transaction.
        try {
            realm.executeTransaction(new ShowDeleteTransaction(1, showId));
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(realm, e);
            }
        }
        CloseableKt.closeFinally(realm, null);

        // The show is followed on TVmaze only when logged in; the local transaction above has
        // already run.
        if (this.isLoggedIn()) {
            Disposable disposable = this.premiumRepo.tvMazeService.followShow(String.valueOf(showId)).subscribe(new NoopAction(0, showId), CrashlyticsLogger.reportKind6);
            Intrinsics.checkExpressionValueIsNotNull(disposable, "premiumRepo\n            …      }\n                )");
            compositeDisposable.add(disposable);
        }

        // Look up the existing work for the unique name and cancel it before enqueuing it again.
        WorkManager wManagerInstance = WorkManager.getInstance(context);
        Collection wManagerWorkerAlarmList;
        try {
            // get() blocks the calling thread until WorkManager returns the work infos for this
            // unique name. Interruption or failure is rethrown as an unchecked exception.
            wManagerWorkerAlarmList = (Collection) wManagerInstance.getWorkInfosForUniqueWork("worker_alarm_manual").get();
        } catch (ExecutionException | InterruptedException e) {
            throw new RuntimeException(e);
        }

        Intrinsics.checkExpressionValueIsNotNull(wManagerWorkerAlarmList, "WorkManager.getInstance(…sForUniqueWork(tag).get()");
        // Any work already registered under this name is cancelled before the new request is
        // enqueued.
        if (!wManagerWorkerAlarmList.isEmpty()) {
            WorkManager.getInstance(context).cancelUniqueWork("worker_alarm_manual");
        }

        OneTimeWorkRequest.Builder workerBuilderAlarm = new OneTimeWorkRequest.Builder(AlarmJobWorker.class);
        // The tag is the same string as the unique work name used for the lookup and the enqueue.
        workerBuilderAlarm.addTag("worker_alarm_manual");
        OneTimeWorkRequest workerRequestAlarm = workerBuilderAlarm.build();

        Intrinsics.checkExpressionValueIsNotNull(workerRequestAlarm, "OneTimeWorkRequest.Build…\n                .build()");
        // With REPLACE, each call leaves a fresh alarm job under this name and drops any pending
        // older one.
        WorkManager.getInstance(context).enqueueUniqueWork("worker_alarm_manual", ExistingWorkPolicy.REPLACE, workerRequestAlarm);

        wManagerInstance = WorkManager.getInstance(context);
        Collection wManagerSyncAll;
        try {
            // Same lookup, cancel and REPLACE sequence as for the alarm job, this time for the job
            // that syncs all shows.
            wManagerSyncAll = (Collection) wManagerInstance.getWorkInfosForUniqueWork("worker_syncshows_all_manual").get();
        } catch (ExecutionException | InterruptedException e) {
            throw new RuntimeException(e);
        }
        Intrinsics.checkExpressionValueIsNotNull(wManagerSyncAll, "WorkManager.getInstance(…sForUniqueWork(tag).get()");
        if (!wManagerSyncAll.isEmpty()) {
            WorkManager.getInstance(context).cancelUniqueWork("worker_syncshows_all_manual");
        }

        OneTimeWorkRequest.Builder workerBuilderSyncAll = new OneTimeWorkRequest.Builder(SyncShowsAllWorker.class);
        workerBuilderSyncAll.addTag("worker_syncshows_all_manual");
        OneTimeWorkRequest workerSyncAll = workerBuilderSyncAll.build();

        Intrinsics.checkExpressionValueIsNotNull(workerSyncAll, "OneTimeWorkRequest.Build…\n                .build()");
        WorkManager.getInstance(context).enqueueUniqueWork("worker_syncshows_all_manual", ExistingWorkPolicy.REPLACE, workerSyncAll);
    }

    /**
     * Only premiumRepo is checked for null; prefs is stored as given.
     */
    public EpisodeSyncManager(SharedPreferences prefs, TvMazeEpisodes premiumRepo) {
        if (premiumRepo == null) {
            Intrinsics.checkNotNullParameter(premiumRepo, "premiumRepo");
            throw null;
        } else {
            this.preferences = prefs;
            this.premiumRepo = premiumRepo;
        }
    }
}
