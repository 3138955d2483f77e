package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fendania.nextepisode.network.work.AlarmJobWorker;
import com.fendania.nextepisode.network.work.SyncShowsAllWorker;

import app.data.model.EpisodeDatabase;
import network.tvmaze.TvMazeEpisodes;
import app.model.Episode2;
import unnamed.ActionRunnable;
import unnamed.ErrorReporter;
import unnamed.NoopAction;
import unnamed.ShowDeleteTransaction;

import j0.c0.k;
import j0.c0.m0.b0.o;
import j0.c0.m0.s;
import j0.c0.t;
import j0.c0.u;

import java.util.Collection;

import p0.q.b.g;

public final class EpisodeSyncManager {
    public final TvMazeEpisodes premiumRepo;
    public final SharedPreferences preferences;

    /**
     * All three arguments must be non-null.
     */
    public final void markEpisodeWatched(Episode2 episode, n0.a.a.c.a compositeDisposable, FirebaseAnalytics firebaseAnalytics) {
        if (episode == null) {
            g.g("episode");
            throw null;
        } else if (compositeDisposable == null) {
            g.g("compositeDisposable");
            throw null;
        } else if (firebaseAnalytics == null) {
            g.g("firebaseAnalytics");
            throw null;
        } else {
            // The remote update is sent only when logged in; the local mark and database row below
            // are written either way, without waiting for the remote result.
            if (this.isLoggedIn()) {
                n0.a.a.c.b disposable = this.premiumRepo.putUserEpisode(episode.getId()).a(new ActionRunnable(3, episode), ErrorReporter.reportKind4);
                g.b(disposable, "premiumRepo.putUserEpiso…      }\n                )");
                // Handed to compositeDisposable so it ends with that container.
                compositeDisposable.c(disposable);
            }

            episode.markWatched();
            // Stored with watched set to true and an empty string when the episode has no
            // airstamp.
            EpisodeDatabase.INSTANCE.insertEpisode(episode.getShowId(), episode.getSeason(), episode.getNumber(), episode.getId(), true, episode.getAirstampOrEmpty());
            Bundle bundle = new Bundle();
            bundle.putString("item_id", "Episodes");
            bundle.putString("item_category", "episode watched");
            firebaseAnalytics.a("view_item", bundle);
        }
    }

    /**
     * Both username and token must be non-empty; missing keys read as empty.
     */
    public final boolean isLoggedIn() {
        CharSequence userName = this.preferences.getString("pref_tvmaze_username", "");
        CharSequence authToken = this.preferences.getString("pref_tvmaze_token", "");
        return !(userName == null || userName.length() == 0) && !(authToken == null || authToken.length() == 0);
    }

    public final void rescheduleWorkers(int showId, n0.a.a.c.a compositeDisposable, Context context) {
        if (compositeDisposable == null) {
            g.g("compositeDisposable");
            throw null;
        }
        // On failure the exception is rethrown after the cleanup call runs with it; on success
        // that call runs with null, so it runs once on either path.
        n0.b.d0 realm = n0.b.d0.B();
        try {
            realm.A(new ShowDeleteTransaction(1, showId));
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                n0.a.a.g.a.n(realm, e);
            }
        }
        n0.a.a.g.a.n(realm, null);

        // Remote removal is only attempted when logged in; the local transaction above has already
        // run.
        if (this.isLoggedIn()) {
            n0.a.a.c.b disposable = this.premiumRepo.tvMazeService.removeShowFromUser(String.valueOf(showId)).a(new NoopAction(0, showId), ErrorReporter.reportKind6);
            g.b(disposable, "premiumRepo\n            …      }\n                )");
            compositeDisposable.c(disposable);
        }

        // Look up the existing work for the unique name and cancel it before enqueuing it again.
        s wManagerInstance = s.e(context);
        // Existing work under this name is looked up first and cancelled if any exists, then a new
        // request is enqueued with REPLACE.
        o alarmStatusRunnable = new o(wManagerInstance, "worker_alarm_manual");
        wManagerInstance.d.a.execute(alarmStatusRunnable);
        Collection wManagerWorkerAlarmList = (Collection) alarmStatusRunnable.e.get();

        g.b(wManagerWorkerAlarmList, "WorkManager.getInstance(…sForUniqueWork(tag).get()");
        if (!wManagerWorkerAlarmList.isEmpty()) {
            s.e(context).a("worker_alarm_manual");
        }

        t workerBuilderAlarm = new t(AlarmJobWorker.class);
        // The same string serves as the request tag and as the unique name below.
        workerBuilderAlarm.d.add("worker_alarm_manual");
        u workerRequestAlarm = (u) workerBuilderAlarm.a();

        g.b(workerRequestAlarm, "OneTimeWorkRequest.Build…\n                .build()");
        s.e(context).c("worker_alarm_manual", k.REPLACE, workerRequestAlarm);

        wManagerInstance = s.e(context);
        // Same sequence as the alarm worker, for the sync-all worker.
        o syncAllStatusRunnable = new o(wManagerInstance, "worker_syncshows_all_manual");
        wManagerInstance.d.a.execute(syncAllStatusRunnable);
        Collection wManagerSyncAll = (Collection) syncAllStatusRunnable.e.get();
        g.b(wManagerSyncAll, "WorkManager.getInstance(…sForUniqueWork(tag).get()");
        if (!wManagerSyncAll.isEmpty()) {
            s.e(context).a("worker_syncshows_all_manual");
        }

        t workerBuilderSyncAll = new t(SyncShowsAllWorker.class);
        workerBuilderSyncAll.d.add("worker_syncshows_all_manual");
        u workerSyncAll = (u) workerBuilderSyncAll.a();

        g.b(workerSyncAll, "OneTimeWorkRequest.Build…\n                .build()");
        s.e(context).c("worker_syncshows_all_manual", k.REPLACE, workerSyncAll);
    }

    public EpisodeSyncManager(SharedPreferences prefs, TvMazeEpisodes premiumRepo) {
        // Only premiumRepo is checked; prefs is stored as given.
        if (premiumRepo == null) {
            g.g("premiumRepo");
            throw null;
        } else {
            this.preferences = prefs;
            this.premiumRepo = premiumRepo;
        }
    }
}
