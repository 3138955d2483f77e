package com.fendania.nextepisode.feature.userlist;

import android.content.SharedPreferences;

import j0.q.b0;
import j0.q.r;

import core.result.Resource;
import app.show.cache.CacheSession;
import app.show.cache.SortedShowsSource;
import app.showlist.inject.MissingShowsCheckConsumer;
import app.showlist.inject.ShowListPartitionFunction;
import app.ui.sections.ShowListSections;
import app.util.AppRxSchedulers;

import n0.a.a.c.b;

import unnamed.ThrowableConsumer;

public final class ShowListViewModel extends b0 {
    public final CacheSession getShowRepo;
    public final SortedShowsSource userListRepo;
    public final SharedPreferences sharedPreferences;
    public final AppRxSchedulers schedulers;
    public final n0.a.a.c.a compositeDisposable;
    public final r<Resource<ShowListSections>> showsResult;
    public final r<Integer> filterCount;
    public boolean filterReturning;
    public boolean filterWatched;
    public boolean filterInDevelopment;
    public boolean filterToBeDetermined;
    public boolean filterRunning;
    public boolean filterEnded;

    /**
     * Fields are assigned before loadUserList runs because it reads sharedPreferences,
     * userListRepo and schedulers. Calling it above these lines would dereference null fields.
     */
    public ShowListViewModel(SortedShowsSource getUserListRepo,
            AppRxSchedulers schedulers,
            SharedPreferences sharedPreferences,
            CacheSession getShowRepo) {

        this.userListRepo = getUserListRepo;
        this.schedulers = schedulers;
        this.sharedPreferences = sharedPreferences;
        this.getShowRepo = getShowRepo;

        compositeDisposable = new n0.a.a.c.a();

        showsResult = new r<>();
        filterCount = new r<>();

        loadUserList();
    }

    public final void loadUserList() {
        // Every load reads each filter again and defaults it to true, so a preference that was
        // never written leaves that category enabled.
        SharedPreferences sharedPreferences = this.sharedPreferences;
        filterEnded = sharedPreferences.getBoolean("pref_filter_ended", true);
        filterRunning = sharedPreferences.getBoolean("pref_filter_running", true);
        filterToBeDetermined = sharedPreferences.getBoolean("pref_filter_to_be_determined", true);
        filterInDevelopment = sharedPreferences.getBoolean("pref_filter_in_development", true);
        filterWatched = sharedPreferences.getBoolean("pref_filter_watched", true);
        filterReturning = sharedPreferences.getBoolean("pref_filter_returning", true);

        b subscription = userListRepo.get()
                .d(schedulers.io)
                .c(new ShowListPartitionFunction<>(this))
                .e(new MissingShowsCheckConsumer<>(this),
                        new ThrowableConsumer<>(7, this));

        // Every load adds its subscription to this container, and a() calls d() on the same
        // container when the view model is cleared.
        compositeDisposable.c(subscription);
    }

    @Override
    public void a() {
        compositeDisposable.d();
    }
}
