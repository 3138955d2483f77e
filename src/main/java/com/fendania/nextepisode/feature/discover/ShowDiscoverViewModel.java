/*
 * Loads the discover schedule and publishes it in discoverState for ShowDiscoverFragment.
 * loadShows() first copies the genre filter flags from SharedPreferences into the shared
 * ScheduleSettings object. It then fetches seven day indexes, maps them and collects them into one
 * list, and passes that list through ListSorter. The result or error goes to consumer classes that
 * receive this view model. The constructor starts the first load, and onCleared() disposes any
 * load still running.
 */
package com.fendania.nextepisode.feature.discover;

import android.content.SharedPreferences;

import app.show.cache.ListSorter;
import app.show.cache.ScheduleMapper;
import app.show.cache.ScheduleSettings;
import app.show.cache.ShowsByDayFetcher;
import core.result.Resource;
import app.discover.filter.ShowListConsumer;
import app.discover.model.DiscoverDay;
import app.util.AppRxSchedulers;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ThrowableConsumer;

public final class ShowDiscoverViewModel extends ViewModel {

    /**
     * Shared mutable settings: loadShows() writes its filter flags here, and the same object is
     * passed to ShowsByDayFetcher and ScheduleMapper. The flags are written before subscribing, so
     * the new load sees the current preferences.
     */
    public final ScheduleSettings getDiscoverRepo;
    public final AppRxSchedulers schedulers;
    public final CompositeDisposable compositeDisposable;

    public final MutableLiveData<Resource<List<DiscoverDay>>> discoverState;

    /**
     * After dispose(), a CompositeDisposable disposes anything later added to it, so a
     * subscription made by a later loadShows() call is disposed as soon as it is added.
     */
    @Override
    public void onCleared() {
        compositeDisposable.dispose();
    }

    /**
     * Fields are assigned before loadShows() runs because it reads getDiscoverRepo, schedulers and
     * compositeDisposable. A null argument throws from checkNotNullParameter with the parameter
     * name.
     */
    public ShowDiscoverViewModel(ScheduleSettings scheduleSettings, AppRxSchedulers schedulers) {
        if (scheduleSettings == null) {
            Intrinsics.checkNotNullParameter(scheduleSettings, "getDiscoverRepo");
            throw null;
        } else if (schedulers != null) {
            this.getDiscoverRepo = scheduleSettings;
            this.schedulers = schedulers;
            this.compositeDisposable = new CompositeDisposable();
            this.discoverState = new MutableLiveData<>();
            loadShows();
        } else {
            Intrinsics.checkNotNullParameter(schedulers, "schedulers");
            throw null;
        }
    }

    public final void loadShows() {

        ScheduleSettings repo = getDiscoverRepo;
        SharedPreferences preferences = repo.preferences;
        // Each flag defaults to true when its key was never saved, so with no stored preferences
        // all 28 flags (27 genres plus no-genre) are true.
        repo.filterAction = preferences.getBoolean("pref_filter_genre_action", true);
        repo.filterAdventure = preferences.getBoolean("pref_filter_genre_adventure", true);
        repo.filterAnime = preferences.getBoolean("pref_filter_genre_anime", true);
        repo.filterChildren = preferences.getBoolean("pref_filter_genre_children", true);
        repo.filterComedy = preferences.getBoolean("pref_filter_genre_comedy", true);
        repo.filterCrime = preferences.getBoolean("pref_filter_genre_crime", true);
        repo.filterDiy = preferences.getBoolean("pref_filter_genre_diy", true);
        repo.filterDrama = preferences.getBoolean("pref_filter_genre_drama", true);
        repo.filterEspionage = preferences.getBoolean("pref_filter_genre_espionage", true);
        repo.filterFamily = preferences.getBoolean("pref_filter_genre_family", true);
        repo.filterFantasy = preferences.getBoolean("pref_filter_genre_fantasy", true);
        repo.filterFood = preferences.getBoolean("pref_filter_genre_food", true);
        repo.filterHistory = preferences.getBoolean("pref_filter_genre_history", true);
        repo.filterHorror = preferences.getBoolean("pref_filter_genre_horror", true);
        repo.filterLegal = preferences.getBoolean("pref_filter_genre_legal", true);
        repo.filterMedical = preferences.getBoolean("pref_filter_genre_medical", true);
        repo.filterMusic = preferences.getBoolean("pref_filter_genre_music", true);
        repo.filterMystery = preferences.getBoolean("pref_filter_genre_mystery", true);
        repo.filterNature = preferences.getBoolean("pref_filter_genre_nature", true);
        repo.filterRomance = preferences.getBoolean("pref_filter_genre_romance", true);
        repo.filterScienceFiction = preferences.getBoolean("pref_filter_genre_science_fiction", true);
        repo.filterSports = preferences.getBoolean("pref_filter_genre_sports", true);
        repo.filterSupernatural = preferences.getBoolean("pref_filter_genre_supernatural", true);
        repo.filterThriller = preferences.getBoolean("pref_filter_genre_thriller", true);
        repo.filterTravel = preferences.getBoolean("pref_filter_genre_travel", true);
        repo.filterWar = preferences.getBoolean("pref_filter_genre_war", true);
        repo.filterWestern = preferences.getBoolean("pref_filter_genre_western", true);
        repo.filterNoGenre = preferences.getBoolean("pref_filter_no_genre", true);
        // range(0, 7) emits the seven indexes 0 to 6, and ShowsByDayFetcher turns each into a
        // day's request. flatMap passes inner results on as they finish, so their order is not
        // guaranteed before toList collects them and ListSorter is applied.
        Single single = Observable.range(0, 7).flatMap(new ShowsByDayFetcher<>(repo)).map(new ScheduleMapper<>(repo)).toList().map(ListSorter.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(single, "Observable.range(0, 7)\n \u2026scoverModel\n            }");
        // subscribeOn(io) runs the upstream on the I/O scheduler, and there is no observeOn, so
        // the consumers are not switched to the main thread here.
        Disposable disposable =
                single.subscribeOn(schedulers.io)
                        .subscribe(new ShowListConsumer<>(this),
                                new ThrowableConsumer<>(1, this)
                        );
        Intrinsics.checkNotNullExpressionValue(disposable, "getDiscoverRepo.get()\n  \u2026          }\n            )");

        // Each call replaces the earlier subscription, so a slower, older load (for example one
        // with the previous genre filters) cannot overwrite the newer result.
        CompositeDisposable compositeDisposable2 = this.compositeDisposable;
        if (compositeDisposable2 != null) {
            compositeDisposable2.clear();
            compositeDisposable2.add(disposable);
        } else {
            Intrinsics.checkNotNullParameter(compositeDisposable2, "compositeDisposable");
            throw null;
        }
    }
}
