/*
 * Holds the two lookups for a person screen, the Rx schedulers, one CompositeDisposable, and
 * LiveData for the person and for the shows they are credited in. PersonActivity builds and
 * subscribes the requests itself and adds their disposables here, so onCleared() cancels any that
 * are still running.
 */
package com.fendania.nextepisode.feature.person;

import com.fendania.nextepisode.network.models.tvmaze.shows.Person;
import com.fendania.nextepisode.network.models.tvmaze.shows.ShowItem;

import app.show.cache.TvMazeClient;
import app.show.cache.TvMazeServiceHolder;
import core.result.Resource;
import app.util.AppRxSchedulers;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PersonViewModel extends ViewModel {

  public final TvMazeClient personRepo;
  public final TvMazeServiceHolder personCreditsRepo;
  public final AppRxSchedulers schedulers;
  public final CompositeDisposable compositeDisposable;

  public final MutableLiveData<Resource<Person>> personState;
  public final MutableLiveData<Resource<List<ShowItem>>> creditsState;

  @Override
  public void onCleared() {
    // Disposing also means any disposable PersonActivity adds later is disposed immediately.
    compositeDisposable.dispose();
  }

  /**
   * Each null argument throws through checkNotNullParameter with the parameter's name, so no
   * partly built view model is returned.
   */
  public PersonViewModel(
      TvMazeClient personRepo,
      TvMazeServiceHolder personCreditsRepo, AppRxSchedulers schedulers) {
    if (personRepo == null) {
      Intrinsics.checkNotNullParameter(personRepo, "getPersonRepo");
      throw null;
    } else if (personCreditsRepo == null) {
      Intrinsics.checkNotNullParameter(personCreditsRepo, "getPersonCreditsRepo");
      throw null;
    } else if (schedulers != null) {
      this.personRepo = personRepo;
      this.personCreditsRepo = personCreditsRepo;
      this.schedulers = schedulers;
      this.compositeDisposable = new CompositeDisposable();

      this.personState = new MutableLiveData<>();
      this.creditsState = new MutableLiveData<>();

    } else {
      Intrinsics.checkNotNullParameter(schedulers, "schedulers");
      throw null;
    }
  }

}
