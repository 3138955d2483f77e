/*
 * Keeps the state behind a sorted show list: six filter flags read from SharedPreferences, two
 * LiveData holders and one RxJava subscription per load. The constructor stores its dependencies,
 * builds the disposable container and the LiveData, then starts the first load. Each load rereads
 * the flags, fetches sorted shows on the io scheduler and maps them through
 * ShowListPartitionFunction. It then hands the result to MissingShowsCheckConsumer and any error
 * to ThrowableConsumer, each built with this view model.
 */
package com.fendania.nextepisode.feature.userlist;

import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import core.result.Resource;
import app.show.cache.ShowCacheLoader;
import app.show.cache.SortedShowsSource;
import app.showlist.inject.MissingShowsCheckConsumer;
import app.showlist.inject.ShowListPartitionFunction;
import app.ui.sections.ShowListSections;
import app.util.AppRxSchedulers;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import unnamed.ThrowableConsumer;

public final class ShowListViewModel extends ViewModel {
    public final ShowCacheLoader getShowRepo;
    public final SortedShowsSource userListRepo;
    public final SharedPreferences sharedPreferences;
    public final AppRxSchedulers schedulers;
    public final CompositeDisposable compositeDisposable;
    public final MutableLiveData<Resource<ShowListSections>> showsResult;
    public final MutableLiveData<Integer> filterCount;
    public boolean filterReturning;
    public boolean filterWatched;
    public boolean filterInDevelopment;
    public boolean filterToBeDetermined;
    public boolean filterRunning;
    public boolean filterEnded;

    /**
     * The assignments must stay ahead of the loadUserList() call at the end, because that call
     * reads sharedPreferences, userListRepo, schedulers and compositeDisposable and would meet
     * null fields if it ran first.
     */
    public ShowListViewModel(SortedShowsSource getUserListRepo,
            AppRxSchedulers schedulers,
            SharedPreferences sharedPreferences,
            ShowCacheLoader getShowRepo) {

        this.userListRepo = getUserListRepo;
        this.schedulers = schedulers;
        this.sharedPreferences = sharedPreferences;
        this.getShowRepo = getShowRepo;

        compositeDisposable = new CompositeDisposable();

        showsResult = new MutableLiveData<>();
        filterCount = new MutableLiveData<>();

        loadUserList();
    }

    public final void loadUserList() {
        SharedPreferences sharedPreferences = this.sharedPreferences;
        // Each flag falls back to true when its key is absent, so with no saved preferences all
        // six start set. Because the flags are reread on every call, a changed preference takes
        // effect at the next load.
        filterEnded = sharedPreferences.getBoolean("pref_filter_ended", true);
        filterRunning = sharedPreferences.getBoolean("pref_filter_running", true);
        filterToBeDetermined = sharedPreferences.getBoolean("pref_filter_to_be_determined", true);
        filterInDevelopment = sharedPreferences.getBoolean("pref_filter_in_development", true);
        filterWatched = sharedPreferences.getBoolean("pref_filter_watched", true);
        filterReturning = sharedPreferences.getBoolean("pref_filter_returning", true);

        // Only the subscription is moved to the io scheduler; with no observeOn, the partition map
        // and both consumers run on whatever thread the source emits on.
        Disposable subscription = userListRepo.getSortedShows()
                .subscribeOn(schedulers.io)
                .map(new ShowListPartitionFunction<>(this))
                .subscribe(new MissingShowsCheckConsumer<>(this),
                        new ThrowableConsumer<>(7, this));

        // Every load adds its subscription to this container, and onCleared() disposes the same
        // container when the view model is cleared.
        compositeDisposable.add(subscription);
    }

    /**
     * After this dispose, any later add() to the container disposes the added subscription at
     * once.
     */
    @Override
    public void onCleared() {
        compositeDisposable.dispose();
    }
}
