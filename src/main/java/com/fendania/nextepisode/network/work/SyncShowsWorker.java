/*
 * Builds a three-stage RxJava chain over the services of premiumRepo. A single supplies the
 * followed shows, and a single built on SaveEpisodesCallable saves them and emits the list passed
 * on. An observable then expands each show with ShowEpisodesMapper and saves what it emits with
 * SaveEpisodesFunction. Each stage starts only after the one before it emits. An error at any
 * stage ends the chain, so WorkManager sees a failure instead of the success from ResultMapper.
 */
package com.fendania.nextepisode.network.work;

import android.content.Context;
import android.os.Bundle;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.rxjava3.RxWorker;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import network.tvmaze.TvMazeEpisodes;
import work.SaveEpisodesCallable;
import work.SaveEpisodesFunction;
import work.ShowEpisodesMapper;
import app.util.AppRxSchedulers;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.kotlin.ObservableKt;

import kotlin.jvm.internal.Intrinsics;

/**
 * Loads followed shows, saves the shows, then saves their episodes, and maps the final value to a
 * success result through ResultMapper.
 */
public final class SyncShowsWorker extends RxWorker {

  public final AppRxSchedulers schedulers;
  /**
   * Its tvMazeService field supplies the followed-show list that starts the chain.
   */
  public final TvMazeEpisodes premiumRepo;

  public SyncShowsWorker(
      Context appContext,
      WorkerParameters workerParams,
      TvMazeEpisodes premiumRepo,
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
    if (premiumRepo == null) {
      Intrinsics.checkNotNullParameter(premiumRepo, "premiumRepo");
      throw null;
    }
    if (schedulers == null) {
      Intrinsics.checkNotNullParameter(schedulers, "schedulers");
      throw null;
    }
    this.premiumRepo = premiumRepo;
    this.schedulers = schedulers;
  }

  @Override public Single<ListenableWorker.Result> createWork() {
    // Logged while the chain is built, before any request runs, so the event is recorded even if
    // the sync later fails.
    FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getApplicationContext());
    Intrinsics.checkNotNullExpressionValue(analytics, "FirebaseAnalytics.getInstance(applicationContext)");
    Bundle analyticsParam = new Bundle();
    analytics.logEvent("tvmaze_sync", analyticsParam);

    // Order matters: saveEpisodes receives the list emitted by the saveShows single, so episodes
    // are saved only after their shows.
    Single<ListenableWorker.Result> resultO = premiumRepo.tvMazeService.getFollowedShows()
        .flatMap(new Function() {
          @Override public Object apply(Object t) {
            // The cast expects getFollowedShows to emit an ArrayList; any other type throws
            // ClassCastException here and fails the work.
            ArrayList showList = (ArrayList) t;
            return saveShows(showList);
          }
        }).flatMap(new Function() {
          @Override public Object apply(Object t) {
            List showList = (List) t;
            // toList waits for every per-show save to finish, so this stage emits once, after all
            // episodes are saved; one failed save fails the whole stage.
            return saveEpisodes(showList).toList();
          }
        }).map(ResultMapper.INSTANCE);
    Intrinsics.checkNotNullExpressionValue(resultO, "premiumRepo.getFollowedS\u2026.map { Result.success() }");

    return resultO;
  }

  /**
   * Wraps the list in a SaveEpisodesCallable; the returned single emits the list that feeds
   * saveEpisodes.
   */
  private Single saveShows(ArrayList showList) {
    Intrinsics.checkNotNullExpressionValue(showList, "showList");
    SaveEpisodesCallable saveCallable = new SaveEpisodesCallable<>(showList);
    // fromCallable defers the save until the flatMap in createWork subscribes to this single.
    Single single = Single.fromCallable(saveCallable);
    Intrinsics.checkNotNullExpressionValue(single, "Single.fromCallable {\n  \u2026 }\n        showList\n    }");
    return single;
  }

  private Observable saveEpisodes(
      List episodeList) {
    Intrinsics.checkNotNullExpressionValue(episodeList, "showList");
    // Each show becomes its own stream through ShowEpisodesMapper, which receives this worker.
    // flatMap merges those streams with no set order. Each item they emit goes to
    // SaveEpisodesFunction, which is built with the whole list.
    Observable observable = ObservableKt.toObservable(episodeList)
        .flatMap(new ShowEpisodesMapper(this)).flatMapSingle(new SaveEpisodesFunction(episodeList));
    Intrinsics.checkNotNullExpressionValue(observable, "showList.toObservable().\u2026.just(showList)\n        }");
    return observable;
  }

  @Override public Scheduler getBackgroundScheduler() {
    return schedulers.io;
  }
}
