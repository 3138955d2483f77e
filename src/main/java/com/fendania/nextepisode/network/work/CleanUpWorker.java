/*
 * A WorkManager job that prunes stored episodes and then refreshes the user's shows. createWork
 * wraps CleanUpCallable in a Single, and RxWorker subscribes to it on the io scheduler. The
 * callable logs an analytics event and opens the default Realm for the query and the transaction.
 * It then calls fetchShowsAndReport while that Realm is still open. A RealmFileException is sent
 * to Crashlytics and errors from the fetch are recorded, so neither fails the work; any other
 * throwable is rethrown and makes the Single fail.
 */
package com.fendania.nextepisode.network.work;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import android.content.Context;
import android.os.Bundle;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.rxjava3.RxWorker;

import com.google.firebase.analytics.FirebaseAnalytics;

import io.realm.RealmQuery;
import io.realm.exceptions.RealmFileException;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.data.model.Episode2;
import app.data.model.ShowListRealm;
import app.show.cache.SortedShowsSource;
import work.EpisodeCleanupFunction;
import app.util.AppRxSchedulers;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.realm.Realm;
import io.realm.RealmResults;

import kotlin.io.CloseableKt;

import kotlin.jvm.internal.Intrinsics;

import unnamed.RealmTransactionTask;

/**
 * Queries stored Episode2 rows whose show id is not in the user's list and passes them to a
 * RealmTransactionTask, then refetches the user's shows. All of this runs on the background
 * scheduler.
 */
public final class CleanUpWorker extends RxWorker {

  /**
   * Supplies the io scheduler that getBackgroundScheduler hands to RxWorker.
   */
  public final AppRxSchedulers schedulers;
  /**
   * Its shows repository is refetched in fetchShowsAndReport after the cleanup.
   */
  public final SortedShowsSource userListRepo;

  public CleanUpWorker(
      Context appContext,
      WorkerParameters workerParams,
      AppRxSchedulers schedulers,
      SortedShowsSource userListRepo
  ) {
    super(appContext, workerParams);
    // Each dependency is checked in turn, and checkNotNullParameter throws on a null argument, so
    // construction fails before any field is set.
    if (appContext == null) {
      Intrinsics.checkNotNullParameter(appContext, "appContext");
      throw null;
    }
    if (workerParams == null) {
      Intrinsics.checkNotNullParameter(workerParams, "workerParams");
      throw null;
    }
    if (schedulers == null) {
      Intrinsics.checkNotNullParameter(schedulers, "schedulers");
      throw null;
    }
    if (userListRepo == null) {
      Intrinsics.checkNotNullParameter(userListRepo, "userListRepo");
      throw null;
    }
    this.schedulers = schedulers;
    this.userListRepo = userListRepo;
  }

  /**
   * Nothing runs here: Single.fromCallable defers the callable until WorkManager subscribes, and
   * the callable's return value becomes the emitted Result.
   */
  @Override public Single<ListenableWorker.Result> createWork() {
    Callable cleanUp = new CleanUpCallable();
    Single single = Single.fromCallable(cleanUp);
    Intrinsics.checkNotNullExpressionValue(single, "Single.fromCallable {\n  \u2026   Result.success()\n    }");
    return single;
  }

  @Override public Scheduler getBackgroundScheduler() {
    return schedulers.io;
  }

  final class CleanUpCallable implements Callable<Object> {

    CleanUpCallable() {
    }

    @Override public Object call() {
      FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(CleanUpWorker.this.getApplicationContext());
      Intrinsics.checkNotNullExpressionValue(analytics, "FirebaseAnalytics.getInstance(applicationContext)");
      Bundle analyticsParam = new Bundle();
      analytics.logEvent("clean_db_sync", analyticsParam);
      Realm realm;
      try {
        // The instance is closed by closeFinally in the inner finally, so it stays open through
        // the transaction and the refetch and is released even if either throws.
        realm = Realm.getDefaultInstance();
        // Holds the throwable caught below so that closeFinally can attach a failure from close to
        // it instead of hiding it.
        Throwable ts = null;
        try {
          Intrinsics.checkNotNullExpressionValue(realm, "realm");
          // The ids of the shows in the user's list; the query below excludes each one.
          ArrayList<Integer> showIds = ShowListRealm.loadShowIds(realm);
          RealmQuery<Episode2> query = realm.where(Episode2.class);
          Intrinsics.checkNotNullExpressionValue(query, "this.where(T::class.java)");
          // Match episodes whose show is not in the user's list
          for (int t : showIds) {
            // Each call adds one more condition, and Realm joins them with AND; ids are compared
            // as strings. With ids 5 and 9 the query matches rows whose showId is neither "5" nor
            // "9". With an empty list no condition is added, and every Episode2 row matches.
            query = query.notEqualTo("showId", String.valueOf(t));
            Intrinsics.checkNotNullExpressionValue(query, "query.notEqualTo(REALM_SHOW_ID, id.toString())");
          }
          RealmResults episodeResults = query.findAll();
          episodeResults.size();
          // executeTransaction runs the task in a write transaction on this thread, commits if it
          // returns, and cancels the transaction if it throws.
          realm.executeTransaction(new RealmTransactionTask(6, episodeResults));

          ShowListRealm.countShowsNotInList(realm);

          Episode2 episodes = Episode2.Companion;
          Episode2.countEpisodesExcludingShows(realm);

          // Blocks this io thread until the refetch ends, so success is emitted only after it.
          fetchShowsAndReport(CleanUpWorker.this);
        } catch (Throwable t) {
          // The throwable is rethrown after the Realm is closed; unless it is a
          // RealmFileException, it makes the Single fail.
          ts = t;
          throw t;
        } finally {
          CloseableKt.closeFinally(realm, ts);
        }
      } catch (RealmFileException exception) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        Intrinsics.checkNotNullExpressionValue(crashlytics, "FirebaseCrashlytics.getInstance()");
        crashlytics.recordException(exception);
      }
      // The same success result is returned whether or not a RealmFileException occurred.
      return ListenableWorker.Result.success();
    }
  }

  /**
   * Every Throwable from the fetch goes to Crashlytics.
   */
  public static final void fetchShowsAndReport(CleanUpWorker worker) {
    if (worker == null) {
      throw null;
    }
    try {
      // The flag passed here is false; toList gathers every emitted show into one list before
      // EpisodeCleanupFunction receives it.
      Single showList = worker.userListRepo.shows.getShows(false).toList();
      Intrinsics.checkNotNullExpressionValue(showList, "getShowsRepo.get(refresh\u2026se)\n            .toList()");
      // blockingGet waits on the calling thread, and any error it raises is caught below rather
      // than reaching the worker.
      showList.flatMap(EpisodeCleanupFunction.INSTANCE).blockingGet();
    } catch (Throwable ex) {
      FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
      Intrinsics.checkNotNullExpressionValue(crashlytics, "FirebaseCrashlytics.getInstance()");
      crashlytics.recordException(ex);
    }
  }
}
