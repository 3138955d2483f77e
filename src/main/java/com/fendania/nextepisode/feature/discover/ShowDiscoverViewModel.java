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

import j0.q.b0;
import j0.q.r;

import java.util.List;

import n0.a.a.b.k;
import n0.a.a.c.a;
import n0.a.a.c.b;
import n0.a.a.f.e.c.e0;

import p0.q.b.g;

import unnamed.ThrowableConsumer;

public final class ShowDiscoverViewModel extends b0 {

    public final ScheduleSettings getDiscoverRepo;
    public final AppRxSchedulers schedulers;
    public final a compositeDisposable;

    public final r<Resource<List<DiscoverDay>>> discoverState;

    @Override
    public void a() {
        compositeDisposable.d();
    }

    /**
     * Every field must be assigned before loadShows() runs, because it reads getDiscoverRepo and
     * schedulers and adds to compositeDisposable. A null argument throws NullPointerException.
     */
    public ShowDiscoverViewModel(ScheduleSettings scheduleSettings, AppRxSchedulers schedulers) {
        if (scheduleSettings == null) {
            g.g("getDiscoverRepo");
            throw null;
        } else if (schedulers != null) {
            this.getDiscoverRepo = scheduleSettings;
            this.schedulers = schedulers;
            this.compositeDisposable = new a();
            this.discoverState = new r<>();
            loadShows();
        } else {
            g.g("schedulers");
            throw null;
        }
    }

    /**
     * Genre flags are re-read from preferences on every call, so a refresh picks up changed
     * filters. A key that was never written defaults to true, so every genre is enabled until the
     * user turns one off.
     */
    public final void loadShows() {

        ScheduleSettings repo = getDiscoverRepo;
        SharedPreferences preferences = repo.preferences;
        repo.action = preferences.getBoolean("pref_filter_genre_action", true);
        repo.adventure = preferences.getBoolean("pref_filter_genre_adventure", true);
        repo.anime = preferences.getBoolean("pref_filter_genre_anime", true);
        repo.children = preferences.getBoolean("pref_filter_genre_children", true);
        repo.comedy = preferences.getBoolean("pref_filter_genre_comedy", true);
        repo.crime = preferences.getBoolean("pref_filter_genre_crime", true);
        repo.diy = preferences.getBoolean("pref_filter_genre_diy", true);
        repo.drama = preferences.getBoolean("pref_filter_genre_drama", true);
        repo.espionage = preferences.getBoolean("pref_filter_genre_espionage", true);
        repo.family = preferences.getBoolean("pref_filter_genre_family", true);
        repo.fantasy = preferences.getBoolean("pref_filter_genre_fantasy", true);
        repo.food = preferences.getBoolean("pref_filter_genre_food", true);
        repo.history = preferences.getBoolean("pref_filter_genre_history", true);
        repo.horror = preferences.getBoolean("pref_filter_genre_horror", true);
        repo.legal = preferences.getBoolean("pref_filter_genre_legal", true);
        repo.medical = preferences.getBoolean("pref_filter_genre_medical", true);
        repo.music = preferences.getBoolean("pref_filter_genre_music", true);
        repo.mystery = preferences.getBoolean("pref_filter_genre_mystery", true);
        repo.nature = preferences.getBoolean("pref_filter_genre_nature", true);
        repo.romance = preferences.getBoolean("pref_filter_genre_romance", true);
        repo.scienceFiction = preferences.getBoolean("pref_filter_genre_science_fiction", true);
        repo.sports = preferences.getBoolean("pref_filter_genre_sports", true);
        repo.supernatural = preferences.getBoolean("pref_filter_genre_supernatural", true);
        repo.thriller = preferences.getBoolean("pref_filter_genre_thriller", true);
        repo.travel = preferences.getBoolean("pref_filter_genre_travel", true);
        repo.war = preferences.getBoolean("pref_filter_genre_war", true);
        repo.western = preferences.getBoolean("pref_filter_genre_western", true);
        preferences.getBoolean("pref_filter_no_genre", true);
        // Range bounds check for the seven days requested below
        if ((long) 0 + 6 > 2147483647L) {
            throw new IllegalArgumentException("Integer overflow");
        }
        // Seven values starting at 0 pass through ShowsByDayFetcher and then ScheduleMapper, and
        // ListSorter.INSTANCE is applied last.
        k single = new e0(0, 7).d(new ShowsByDayFetcher<>(repo)).i(new ScheduleMapper<>(repo)).o().c(ListSorter.INSTANCE);
        g.b(single, "Observable.range(0, 7)\n \u2026scoverModel\n            }");
        // Work runs on schedulers.io. Results go to ShowListConsumer and errors to
        // ThrowableConsumer.
        b disposable =
                single.d(schedulers.io)
                        .e(new ShowListConsumer<>(this),
                                new ThrowableConsumer<>(1, this)
                        );
        g.b(disposable, "getDiscoverRepo.get()\n  \u2026          }\n            )");

        // Each call adds another subscription. Earlier ones stay in compositeDisposable until a()
        // calls d().
        a compositeDisposable2 = this.compositeDisposable;
        if (compositeDisposable2 != null) {
            compositeDisposable2.c(disposable);
        } else {
            g.g("compositeDisposable");
            throw null;
        }
    }
}
