package com.fendania.nextepisode.feature.detail;

import app.show.cache.ServiceHolder;
import app.show.cache.ShowCacheLoader;
import core.result.Resource;
import app.showdetail.model.CastMember;
import app.model.Show2;
import app.util.AppRxSchedulers;

import j0.q.b0;
import j0.q.r;

import java.util.List;

import n0.a.a.c.a;

public final class DetailsViewModel extends b0 {

  public final ServiceHolder castRepo;
  public final ShowCacheLoader showRepo;
  public final AppRxSchedulers schedulers;
  public final a compositeDisposable;

  public final r<Resource<List<CastMember>>> castState;
  public final r<Resource<Show2>> showState;

  /**
   * Unlike the other view models here, arguments are stored without null checks.
   * compositeDisposable is created here so a() can always call d() on it.
   */
  public DetailsViewModel(
      ServiceHolder castRepo, ShowCacheLoader showRepo,
      AppRxSchedulers schedulers) {
      this.castRepo = castRepo;
      this.showRepo = showRepo;
      this.schedulers = schedulers;
      this.compositeDisposable = new a();

      this.castState = new r<>();
      this.showState = new r<>();
  }

  @Override
  public void a() {
      compositeDisposable.d();
  }
}
