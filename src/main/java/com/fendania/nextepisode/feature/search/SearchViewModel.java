/*
 * Runs a show search off the main thread and publishes the sorted outcome through searchResults,
 * which SearchActivity observes. Each query passes through a chain of mapper, filter and
 * comparator instances to a single sorted list, and its consumers hand both results and errors
 * back to this view model. Every pipeline's disposable is kept in compositeDisposable, which
 * onCleared disposes.
 */
package com.fendania.nextepisode.feature.search;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.search.ListFlattenMapper;
import app.search.NotSavedShowFilter;
import app.search.SearchResultsConsumer;
import app.search.SearchTermMapper;
import app.search.ShowWeightComparator;
import app.network.tvmaze.TvMazeService;
import core.result.Resource;
import app.util.AppRxSchedulers;
import com.fendania.nextepisode.network.models.tvmaze.shows.ShowItem;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;

import unnamed.ThrowableConsumer;

public final class SearchViewModel extends ViewModel {
    public final TvMazeService tvMazeService;
    public final AppRxSchedulers schedulers;
    public final CompositeDisposable compositeDisposable;
    public final MutableLiveData<Resource<List<ShowItem>>> searchResults;

    public SearchViewModel(TvMazeService tvMazeService, AppRxSchedulers schedulers) {
        super();
        this.tvMazeService = tvMazeService;
        this.schedulers = schedulers;
        compositeDisposable = new CompositeDisposable();
        searchResults = new MutableLiveData<>();
    }

    @Override
    public void onCleared() {
        compositeDisposable.dispose();
    }

    /**
     * Called once per submitted, non-null query. Each call starts its own pipeline, whose
     * disposable joins compositeDisposable, and onCleared disposes that set.
     */
    public final void search(String searchTerm) {
        // toSortedList emits one list, only after the upstream completes. Only subscribeOn is
        // applied here. Searches submitted back to back are not cancelled, and each one publishes
        // when it finishes.
        Disposable disposable = Observable.just(searchTerm).flatMapSingle(new SearchTermMapper<>(this)).flatMap(ListFlattenMapper.INSTANCE).filter(NotSavedShowFilter.INSTANCE).toSortedList(ShowWeightComparator.INSTANCE).subscribeOn(schedulers.io)
                .subscribe(new SearchResultsConsumer<>(this), new ThrowableConsumer<>(5, this));
        CompositeDisposable compositeDisposable = this.compositeDisposable;
        compositeDisposable.add(disposable);
    }
}
