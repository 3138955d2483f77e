package com.fendania.nextepisode.network.work;

import android.content.Context;
import android.os.Bundle;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.rxjava3.RxWorker;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.realm.RealmQuery;
import io.realm.exceptions.RealmFileException;

import j0.c0.q;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Callable;

import app.data.model.Episode2;
import base.app.core.data.db.Show2Episode;
import app.data.model.ShowListRealm;
import app.show.cache.SortedShowsSource;
import work.EpisodeCleanupFunction;
import app.util.AppRxSchedulers;

import k0.d.c.h;
import k0.d.c.n.d;

import n0.a.a.b.j;
import n0.a.a.b.k;
import app.episode.db.d0;
import app.episode.db.z;

import p0.q.b.g;

import unnamed.RealmTransactionTask;

/**
 * Queries stored Show2Episode rows whose show id is not in the user's list and passes them to a
 * RealmTransactionTask, then refetches the user's shows. All of this runs on the background
 * scheduler.
 */
public final class CleanUpWorker extends RxWorker {

  public final AppRxSchedulers schedulers;
  public final SortedShowsSource userListRepo;

  public CleanUpWorker(
      Context appContext,
      WorkerParameters workerParams,
      AppRxSchedulers schedulers,
      SortedShowsSource userListRepo
  ) {
    // Java requires the super call first, so the null checks below run after it. Each missing
    // argument gets its name passed to g.g, then throws NullPointerException through throw null.
    super(appContext, workerParams);
    if (appContext == null) {
      g.g("appContext");
      throw null;
    }
    if (workerParams == null) {
      g.g("workerParams");
      throw null;
    }
    if (schedulers == null) {
      g.g("schedulers");
      throw null;
    }
    if (userListRepo == null) {
      g.g("userListRepo");
      throw null;
    }
    this.schedulers = schedulers;
    this.userListRepo = userListRepo;
  }

  @Override public k<ListenableWorker.a> h() {
    Callable cleanUp = new CleanUpCallable();
    Objects.requireNonNull(cleanUp, "callable is null");
    n0.a.a.f.e.d.e single = new n0.a.a.f.e.d.e<>(cleanUp);
    g.b(single, "Single.fromCallable {\n  \u2026   Result.success()\n    }");
    return single;
  }

  @Override public j i() {
    return schedulers.background;
  }

  final class CleanUpCallable implements Callable<Object> {

    CleanUpCallable() {
    }

    @Override public Object call() {
      FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(CleanUpWorker.this.e_3);
      g.b(analytics, "FirebaseAnalytics.getInstance(applicationContext)");
      Bundle analyticsParam = new Bundle();
      // Logged before the realm is opened, so the event is recorded even when opening fails.
      analytics.a("clean_db_sync", analyticsParam);
      d0 realm;
      try {
        realm = d0.B();
        Throwable ts = null;
        try {
          g.b(realm, "realm");
          ArrayList<Integer> showIds = ShowListRealm.loadShowIds(realm);
          realm.a();
          RealmQuery<Show2Episode> query = new RealmQuery<>(realm, Show2Episode.class);
          g.b(query, "this.where(T::class.java)");
          // Match episodes whose show is not in the user's list
          for (int t : showIds) {
            // Conditions are chained, so a row matches only if its showId differs from every id,
            // compared as strings.
            query = query.f("showId", String.valueOf(t));
            g.b(query, "query.notEqualTo(REALM_SHOW_ID, id.toString())");
          }
          z episodeResults = query.c();
          episodeResults.size();
          realm.A(new RealmTransactionTask(6, episodeResults));

          ShowListRealm.countShowsNotInList(realm);

          Episode2 episodes = Episode2.INSTANCE;
          Episode2.countEpisodesExcludingShows(realm);

          // Runs before the realm is closed; its own catch keeps a fetch failure from escaping
          // here.
          fetchShowsAndReport(CleanUpWorker.this);
        } catch (Throwable t) {
          // Kept so the helper in the finally block sees the failure while closing; rethrown so a
          // RealmFileException reaches the outer catch.
          ts = t;
          throw t;
        } finally {
          n0.a.a.g.a.n(realm, ts);
        }
      } catch (RealmFileException exception) {
        h firebaseApp = h.c();
        firebaseApp.a();
        d crashlytics = firebaseApp.d_2.a(d.class);
        if (crashlytics == null) {
          throw new NullPointerException("FirebaseCrashlytics component is not present.");
        }
        g.b(crashlytics, "FirebaseCrashlytics.getInstance()");
        crashlytics.b(exception);
      }
      // The same q result is returned whether or not a RealmFileException occurred.
      return new q();
    }
  }

  /**
   * Every Throwable from the fetch goes to the d component; if that component is absent, a
   * NullPointerException replaces the original error.
   */
  public static final void fetchShowsAndReport(CleanUpWorker worker) {
    if (worker == null) {
      throw null;
    }
    try {
      k showList = worker.userListRepo.getShowsRepo.getShows(false).o();
      g.b(showList, "getShowsRepo.get(refresh\u2026se)\n            .toList()");
      showList.b(EpisodeCleanupFunction.INSTANCE).a();
    } catch (Throwable ex) {
      h firebaseApp = h.c();
      firebaseApp.a();
      d crashlytics = firebaseApp.d_2.a(d.class);
      if (crashlytics == null) {
        throw new NullPointerException("FirebaseCrashlytics component is not present.");
      }
      g.b(crashlytics, "FirebaseCrashlytics.getInstance()");
      crashlytics.b(ex);
    }
  }
}
