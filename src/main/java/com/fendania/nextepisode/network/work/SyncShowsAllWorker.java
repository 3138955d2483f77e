package com.fendania.nextepisode.network.work;

import android.content.Context;
import android.os.Bundle;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.rxjava3.RxWorker;

import com.google.firebase.analytics.FirebaseAnalytics;

import j0.c0.q;

import java.util.Iterator;
import java.util.List;

import app.show.cache.ShowDbRepository;
import app.model.Show2;
import app.util.AppRxSchedulers;

import n0.a.a.b.j;
import n0.a.a.b.k;
import n0.a.a.e.d;

import p0.q.b.g;

/**
 * Refetches every show with getShows(true) and logs refresh_db_sync. Unlike CleanUpWorker, the
 * constructor takes showsRepo before schedulers.
 */
public final class SyncShowsAllWorker extends RxWorker {

  public final AppRxSchedulers schedulers;
  public final ShowDbRepository showsRepo;

  public SyncShowsAllWorker(
      Context appContext,
      WorkerParameters workerParams,
      ShowDbRepository showsRepo,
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
    if (showsRepo == null) {
      g.g("getShowsRepo");
      throw null;
    }
    if (schedulers == null) {
      g.g("schedulers");
      throw null;
    }
    this.showsRepo = showsRepo;
    this.schedulers = schedulers;
  }

  @Override public k<ListenableWorker.a> h() {
    k<ListenableWorker.a> resultO = showsRepo
        .getShows(true)
        .o()
        .c(new d() {
          @Override public Object a(Object t) {
            List showList = (List) t;
            g.b(showList, "showList");

            Iterator i = showList.iterator();
            while (i.hasNext()) {
              Show2 show = (Show2) i.next();
              show.getName();
            }

            // Logged inside the callback, so the event is recorded only when a show list reaches
            // it; a failed fetch logs nothing.
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(SyncShowsAllWorker.this.e_3);
            g.b(analytics, "FirebaseAnalytics.getInstance(applicationContext)");
            Bundle analyticsParam = new Bundle();
            analytics.a("refresh_db_sync", analyticsParam);

            return new q();
          }
        });
    g.b(resultO, "getShowsRepo.get(refresh\u2026esult.success()\n        }");

    return resultO;
  }

  @Override public j i() {
    return schedulers.background;
  }
}
