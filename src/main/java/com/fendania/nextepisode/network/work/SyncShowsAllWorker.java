/*
 * A WorkManager job that asks ShowDbRepository for shows with the flag set to true and collects
 * them into one list. It then walks that list, logs a refresh_db_sync analytics event and maps the
 * result to success. The chain is built in createWork and runs only when RxWorker subscribes to it
 * on the io scheduler. If the repository's stream errors, the map is skipped, no event is logged
 * and WorkManager gets the error instead of success.
 */
package com.fendania.nextepisode.network.work;

import android.content.Context;
import android.os.Bundle;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.rxjava3.RxWorker;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Iterator;
import java.util.List;

import app.show.cache.ShowDbRepository;
import app.model.Show2;
import app.util.AppRxSchedulers;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.internal.Intrinsics;

public final class SyncShowsAllWorker extends RxWorker {

  public final AppRxSchedulers schedulers;
  public final ShowDbRepository showsRepo;

  /**
   * The parameter order differs from CleanUpWorker's: the repository comes before the schedulers.
   */
  public SyncShowsAllWorker(
      Context appContext,
      WorkerParameters workerParams,
      ShowDbRepository showsRepo,
      AppRxSchedulers schedulers
  ) {
    super(appContext, workerParams);
    if (appContext == null) {
      Intrinsics.checkNotNullParameter(appContext, "appContext");
      throw null;
    }
    if (workerParams == null) {
      Intrinsics.checkNotNullParameter(workerParams, "workerParams");
      throw null;
    }
    if (showsRepo == null) {
      Intrinsics.checkNotNullParameter(showsRepo, "getShowsRepo");
      throw null;
    }
    if (schedulers == null) {
      Intrinsics.checkNotNullParameter(schedulers, "schedulers");
      throw null;
    }
    this.showsRepo = showsRepo;
    this.schedulers = schedulers;
  }

  @Override public Single<ListenableWorker.Result> createWork() {
    Single<ListenableWorker.Result> resultO = showsRepo
        .getShows(true)
        .toList()
        .map(new Function() {
          @Override public Object apply(Object t) {
            // toList emits an empty list when the repository emits nothing, so the loop may run
            // zero times and success is still returned.
            List showList = (List) t;
            Intrinsics.checkNotNullExpressionValue(showList, "showList");

            Iterator i = showList.iterator();
            while (i.hasNext()) {
              Show2 show = (Show2) i.next();
              show.getName();
            }

            // The event is logged only after the whole list has arrived, so it marks a completed
            // fetch.
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(SyncShowsAllWorker.this.getApplicationContext());
            Intrinsics.checkNotNullExpressionValue(analytics, "FirebaseAnalytics.getInstance(applicationContext)");
            Bundle analyticsParam = new Bundle();
            analytics.logEvent("refresh_db_sync", analyticsParam);

            return ListenableWorker.Result.success();
          }
        });
    Intrinsics.checkNotNullExpressionValue(resultO, "getShowsRepo.get(refresh\u2026esult.success()\n        }");

    return resultO;
  }

  @Override public Scheduler getBackgroundScheduler() {
    return schedulers.io;
  }
}
