/*
 * Holds the cast and show loaders, the Rx schedulers, a CompositeDisposable and two LiveData
 * holders: castState for a list of cast members and showState for one show. onCleared() disposes
 * the shared CompositeDisposable. Nothing in this class subscribes or sets a value, so callers
 * must start the work and add their disposables here.
 */
package com.fendania.nextepisode.feature.detail;

import app.show.cache.ServiceHolder;
import app.show.cache.ShowCacheLoader;
import core.result.Resource;
import app.showdetail.model.CastMember;
import app.model.Show2;
import app.util.AppRxSchedulers;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.List;

public final class DetailsViewModel extends ViewModel {

  public final ServiceHolder castRepo;
  public final ShowCacheLoader showRepo;
  public final AppRxSchedulers schedulers;
  public final CompositeDisposable compositeDisposable;

  public final MutableLiveData<Resource<List<CastMember>>> castState;
  public final MutableLiveData<Resource<Show2>> showState;

  /**
   * Unlike the other view models here, arguments are stored without null checks.
   * compositeDisposable is created here so onCleared() can always dispose it.
   */
  public DetailsViewModel(
      ServiceHolder castRepo, ShowCacheLoader showRepo,
      AppRxSchedulers schedulers) {
      this.castRepo = castRepo;
      this.showRepo = showRepo;
      this.schedulers = schedulers;
      this.compositeDisposable = new CompositeDisposable();

      this.castState = new MutableLiveData<>();
      this.showState = new MutableLiveData<>();
  }

  @Override
  public void onCleared() {
      // Disposing rather than clearing means any disposable added afterwards is disposed at once.
      compositeDisposable.dispose();
  }
}
