package com.fendania.nextepisode.feature.watchlist;

import j0.q.b0;
import j0.q.r;

import java.util.List;

import core.result.Resource;
import app.show.cache.ShowNameComparator;
import app.show.cache.ShowSaveFunction;
import com.episodes.app.data.repository.WatchListSource;
import app.model.Show2;
import app.ui.watchlist.ShowListCallback;
import app.util.AppRxSchedulers;

import n0.a.a.b.k;
import n0.a.a.c.b;

import unnamed.ShowFilter;
import unnamed.ThrowableConsumer;

/**
 * Loads shows into showsResult once when built and again on every loadWatchList call.
 */
public final class WatchListViewModel extends b0 {
    public final WatchListSource watchListRepo;
    public final AppRxSchedulers schedulers;
    public final n0.a.a.c.a compositeDisposable;
    public final r<Resource<List<Show2>>> showsResult;

    public WatchListViewModel(WatchListSource getWatchListRepo, AppRxSchedulers schedulers) {
        this.watchListRepo = getWatchListRepo;
        this.schedulers = schedulers;

        compositeDisposable = new n0.a.a.c.a();
        showsResult = new r<>();
        loadWatchList();
    }

    public final void loadWatchList(){
        // The stages run in this order: SHOWS_FILTER, saving through ShowSaveFunction,
        // SHOWS_SORTER, then ordering by ShowNameComparator.
        k obs = watchListRepo.getShowsRepo.get(false)
                .c(ShowFilter.SHOWS_FILTER)
                .f(new ShowSaveFunction<>(watchListRepo))
                .c(ShowFilter.SHOWS_SORTER)
                .p(ShowNameComparator.INSTANCE);

        b subscription = obs.d(schedulers.io)
                .e(new ShowListCallback<>(this),
                        new ThrowableConsumer<>(8, this));

        // Each call adds one more subscription to the container that a() clears with d().
        compositeDisposable.c(subscription);
    }


    @Override
    public void a() {
        compositeDisposable.d();

    }
}
