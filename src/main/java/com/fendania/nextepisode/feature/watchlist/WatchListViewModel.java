/*
 * Builds the watch list on the io scheduler from the cache store's shows, passes the sorted list
 * to ShowListCallback and any error to ThrowableConsumer, each given this view model. The
 * constructor starts the first load, and onCleared disposes every load added.
 */
package com.fendania.nextepisode.feature.watchlist;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import core.result.Resource;
import app.show.cache.CacheSession;
import app.show.cache.ShowNameComparator;
import app.show.cache.ShowSaveFunction;
import app.model.Show2;
import app.ui.watchlist.ShowListCallback;
import app.util.AppRxSchedulers;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import unnamed.ShowFilter;
import unnamed.ThrowableConsumer;

public final class WatchListViewModel extends ViewModel {
    public final CacheSession watchListRepo;
    public final AppRxSchedulers schedulers;
    public final CompositeDisposable compositeDisposable;
    public final MutableLiveData<Resource<List<Show2>>> showsResult;

    /**
     * Fields must be set before loadWatchList() runs, since it reads watchListRepo, schedulers and
     * compositeDisposable.
     */
    public WatchListViewModel(CacheSession getWatchListRepo, AppRxSchedulers schedulers) {
        this.watchListRepo = getWatchListRepo;
        this.schedulers = schedulers;

        compositeDisposable = new CompositeDisposable();
        showsResult = new MutableLiveData<>();
        loadWatchList();
    }

    /**
     * toSortedList emits one list only after the upstream completes, and an empty upstream gives
     * an empty list; sorting last also fixes any order in which the saves finish out of sequence.
     */
    public final void loadWatchList(){
        // The stages run in this order: existsInRealm, saving through ShowSaveFunction,
        // hasItems, then ordering by ShowNameComparator.
        Single obs = watchListRepo.cacheStore.getShows(false)
                .filter(ShowFilter.existsInRealm)
                .flatMapSingle(new ShowSaveFunction<>(watchListRepo))
                .filter(ShowFilter.hasItems)
                .toSortedList(ShowNameComparator.INSTANCE);

        // subscribeOn moves the subscription to io, and with no observeOn ShowListCallback runs on
        // the thread that emits the list.
        Disposable subscription = obs.subscribeOn(schedulers.io)
                .subscribe(new ShowListCallback<>(this),
                        new ThrowableConsumer<>(8, this));

        // Each call adds one more subscription to the container that onCleared() disposes.
        compositeDisposable.add(subscription);
    }


    @Override
    public void onCleared() {
        compositeDisposable.dispose();

    }
}
