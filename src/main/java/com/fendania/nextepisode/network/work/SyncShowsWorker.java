package com.fendania.nextepisode.network.work;

import android.content.Context;
import android.os.Bundle;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.rxjava3.RxWorker;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import network.tvmaze.TvMazeEpisodes;
import work.SaveEpisodesCallable;
import work.SaveEpisodesFunction;
import work.ShowEpisodesMapper;
import app.util.AppRxSchedulers;

import n0.a.a.b.e;
import n0.a.a.b.j;
import n0.a.a.b.k;
import n0.a.a.e.d;

import p0.q.b.g;

/**
 * Loads followed shows, saves their episodes, then saves the shows, and maps the final value to a
 * q through ResultMapper.
 */
public final class SyncShowsWorker extends RxWorker {

  public final AppRxSchedulers schedulers;
  public final TvMazeEpisodes premiumRepo;

  public SyncShowsWorker(
      Context appContext,
      WorkerParameters workerParams,
      TvMazeEpisodes premiumRepo,
      AppRxSchedulers schedulers
  ) {
    super(appContext, workerParams);
    if (appContext == null) {
      g.g("appContext");
      throw null;
    }
    if (workerParams == null) {
      g.g("workerParams");
      throw null;
    }
    if (premiumRepo == null) {
      g.g("premiumRepo");
      throw null;
    }
    if (schedulers == null) {
      g.g("schedulers");
      throw null;
    }
    this.premiumRepo = premiumRepo;
    this.schedulers = schedulers;
  }

  @Override public k<ListenableWorker.a> h() {
    // Logged when h() builds the chain, not when it runs, so the event is recorded even if the
    // fetch or a save later fails.
    FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(e_3);
    g.b(analytics, "FirebaseAnalytics.getInstance(applicationContext)");
    Bundle analyticsParam = new Bundle();
    analytics.a("tvmaze_sync", analyticsParam);

    // Order matters: saveShows receives the list emitted by the saveEpisodes single, so shows are
    // saved only after their episodes.
    k<ListenableWorker.a> resultO = premiumRepo.source.getFollowedShowsList()
        .b(new d() {
          @Override public Object a(Object t) {
            ArrayList showList = (ArrayList) t;
            return saveEpisodes(showList);
          }
        }).b(new d() {
          @Override public Object a(Object t) {
            List showList = (List) t;
            return saveShows(showList).o();
          }
        }).c(ResultMapper.INSTANCE);
    g.b(resultO, "premiumRepo.getFollowedS\u2026.map { Result.success() }");

    return resultO;
  }

  /**
   * Wraps the list in a SaveEpisodesCallable; the returned single emits the list that feeds
   * saveShows.
   */
  private k saveEpisodes(ArrayList showList) {
    g.b(showList, "showList");
    SaveEpisodesCallable saveCallable = new SaveEpisodesCallable<>(showList);
    Objects.requireNonNull(saveCallable, "callable is null");
    n0.a.a.f.e.d.e single = new n0.a.a.f.e.d.e<>(saveCallable);
    g.b(single, "Single.fromCallable {\n  \u2026 }\n        showList\n    }");
    return single;
  }

  private e saveShows(
      List episodeList) {
    g.b(episodeList, "showList");
    // Each item goes through ShowEpisodesMapper, which receives this worker; the whole list is
    // also handed to SaveEpisodesFunction.
    e observable = k0.d.a.b.e.t.d.Q0(episodeList)
        .d(new ShowEpisodesMapper(this)).f(new SaveEpisodesFunction(episodeList));
    g.b(observable, "showList.toObservable().\u2026.just(showList)\n        }");
    return observable;
  }

  @Override public j i() {
    return schedulers.background;
  }
}
