/*
 * Loads the archived shows once, in the constructor, and hands the list to two ArchiveConsumer
 * callbacks through a single-value async stream. The Realm query runs on the thread that builds
 * the view model and is timed by a trace named ShowDBGetShows. Only the emission of the
 * already-copied list is subscribed on schedulers.io. The subscription is kept in disposables,
 * which onCleared clears when the view model is discarded.
 */
package com.fendania.nextepisode.feature.settings.archive;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.firebase.perf.metrics.Trace;

import database.ShowRealm;
import database.ShowRepository;

import data.ShowIds;

import extensions.Extensions;

import io.realm.Realm;
import io.realm.RealmQuery;

import tracing.PerformanceTracer;

import stdlib.StdLib;

import java.util.List;

import helpers.RealmHelpers;

import core.SchedulerProvider;

import async.AsyncValue;

import disposables.DisposableBag;

import archiveui.ArchiveConsumer;

import callbacks.CallbackObserver;

public final class ArchiveViewModel extends ViewModel {

    public final ShowRepository repository;

    public final SchedulerProvider schedulers;

    public final DisposableBag disposables = new DisposableBag(0);

    public final MutableLiveData archivedShows = new MutableLiveData();

    @Override
    public void onCleared() {
        disposables.clear();
    }

    public ArchiveViewModel(ShowRepository repository, SchedulerProvider schedulers) {
        super();

        StdLib.checkNotNullParameter(schedulers, "schedulers");

        this.repository = repository;
        this.schedulers = schedulers;

        ShowRepository companion = ShowRealm.Companion;
        Trace trace = PerformanceTracer.startTrace("ShowDBGetShows");
        Realm realm = Realm.getDefaultInstance();
        List shows;
        try {
            StdLib.checkNotNullExpressionValue(realm, "realm");
            RealmQuery query = realm.where(ShowRealm.class);
            // The query is narrowed by RealmHelpers.filterBy using the "id" field and the ids from
            // ShowIds.Companion.getIds(realm), then limited to rows whose archived flag is true.
            RealmHelpers.filterBy(query, "id", ShowIds.Companion.getIds(realm));
            query.equalTo("archived", Boolean.TRUE);
            // copyFromRealm detaches the results into plain objects, so the list stays usable
            // after the realm is handed to closeFinally below.
            shows = realm.copyFromRealm(query.findAll());
        } catch (Throwable error) {
            // On failure the trace is stopped and the realm is passed to closeFinally with the
            // error before that error propagates.
            try {
                trace.stop();
                throw error;
            } finally {
                RealmHelpers.closeFinally(realm, error);
                trace.stop();
            }
        }
        RealmHelpers.closeFinally(realm, null);
        trace.stop();

        AsyncValue single = StdLib.wrap(shows).asSingle().subscribeOn(schedulers.io);
        ArchiveConsumer onSuccess = new ArchiveConsumer(this, 0);
        ArchiveConsumer onError = new ArchiveConsumer(this, 1);
        CallbackObserver observer = new CallbackObserver(onSuccess, onError, 0);
        single.subscribe(observer);
        Extensions.addTo(observer, disposables);
    }
}
