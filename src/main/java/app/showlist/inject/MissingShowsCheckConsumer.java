/*
 * Receives built list sections and posts them as a successful result, then checks whether the
 * local Realm holds any Show2 records. When none are stored, it starts a stream that loads the
 * listed show ids, looks each one up and collects the results. The view model reloads the list if
 * any results came back. The stream's Disposable is added to the view model's CompositeDisposable,
 * which must already exist.
 */
package app.showlist.inject;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.fendania.nextepisode.feature.userlist.ShowListViewModel;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.realm.Realm;
import io.realm.RealmResults;

import core.result.Resource;
import core.result.Status;
import app.model.Show2;
import app.ui.sections.ShowListSections;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import unnamed.ThrowableConsumer;

public final class MissingShowsCheckConsumer<T> implements Consumer {
    public final ShowListViewModel viewModel;

    public MissingShowsCheckConsumer(ShowListViewModel showListViewModel) {
        this.viewModel = showListViewModel;
    }

    // Publishes the sections; if no shows are stored locally, fetches the listed ids and reloads the list.
    @Override
    public void accept(Object obj) {
        ShowListSections sections = (ShowListSections) obj;
        // postValue can be called from any thread. The sections are posted before the Realm check,
        // so they are published even if the check throws.
        this.viewModel.showsResult.postValue(new Resource<>(Status.SUCCESS, sections, null));
        ShowListViewModel model = this.viewModel;
        Trace trace = FirebasePerformance.startTrace("ShowDBMissingShowsFound");
        Realm realm = Realm.getDefaultInstance();
        Observable observable;
        try {
            Intrinsics.checkNotNullExpressionValue(realm, "realm");
            RealmResults<Show2> storedShows = realm.where(Show2.class).findAll();
            // Only the emptiness flag leaves this block, so the query results are never used after
            // the Realm is closed below.
            observable = Observable.just(storedShows.isEmpty());
            Intrinsics.checkNotNullExpressionValue(observable, "Observable.just(missingIdsRealm.isNullOrEmpty())");
        } catch (Throwable th) {
            try {
                trace.stop();
                throw th;
            } finally {
                CloseableKt.closeFinally(realm, th);
                trace.stop();
            }
        }
        CloseableKt.closeFinally(realm, null);
        trace.stop();
        // A true flag makes LoadShowIdsFunction load the listed ids, and each one goes through
        // ShowLookupFunction. A false flag yields no ids and so no reload. Errors go to
        // ThrowableConsumer(6, model).
        Observable scheduled = observable.subscribeOn(model.schedulers.io);
        LoadShowIdsFunction mapper = LoadShowIdsFunction.INSTANCE;
        // toList waits for every lookup and hands one list to ShowListNonEmptyConsumer. An empty
        // id list still completes and gives an empty list, which triggers no reload.
        Disposable disposable = scheduled.flatMapIterable(mapper).flatMap(new ShowLookupFunction<>(model)).toList()
                .subscribe(new ShowListNonEmptyConsumer<>(model), new ThrowableConsumer<>(6, model));
        Intrinsics.checkNotNullExpressionValue(disposable, "Show.missingShowsFound()\u2026)\n            }\n        )");
        CompositeDisposable compositeDisposable = model.compositeDisposable;
        // With no container, the null check throws after the stream has already been subscribed.
        if (compositeDisposable == null) {
            Intrinsics.checkNotNullParameter(compositeDisposable, "compositeDisposable");
            throw null;
        }
        compositeDisposable.add(disposable);
    }
}
