package com.fendania.nextepisode.feature.person;

import com.fendania.nextepisode.network.models.tvmaze.shows.Person;
import com.fendania.nextepisode.network.models.tvmaze.shows.ShowItem;

import app.show.cache.TvMazeClient;
import app.show.cache.TvMazeServiceHolder;
import core.result.Resource;
import app.util.AppRxSchedulers;

import j0.q.b0;
import j0.q.r;

import java.util.List;

import n0.a.a.c.a;

import p0.q.b.g;

public final class PersonViewModel extends b0 {

  public final TvMazeClient personRepo;
  public final TvMazeServiceHolder personCreditsRepo;
  public final AppRxSchedulers schedulers;
  public final a compositeDisposable;

  public final r<Resource<Person>> personState;
  public final r<Resource<List<ShowItem>>> creditsState;

  @Override
  public void a() {
    compositeDisposable.d();
  }

  /**
   * Each argument is checked in order, and the first null one throws NullPointerException with no
   * field set. The requests are built in PersonActivity.onCreate, which reads these fields and
   * adds its disposables to compositeDisposable.
   */
  public PersonViewModel(
      TvMazeClient personRepo,
      TvMazeServiceHolder personCreditsRepo, AppRxSchedulers schedulers) {
    if (personRepo == null) {
      g.g("getPersonRepo");
      throw null;
    } else if (personCreditsRepo == null) {
      g.g("getPersonCreditsRepo");
      throw null;
    } else if (schedulers != null) {
      this.personRepo = personRepo;
      this.personCreditsRepo = personCreditsRepo;
      this.schedulers = schedulers;
      this.compositeDisposable = new a();

      this.personState = new r<>();
      this.creditsState = new r<>();

    } else {
      g.g("schedulers");
      throw null;
    }
  }

}
