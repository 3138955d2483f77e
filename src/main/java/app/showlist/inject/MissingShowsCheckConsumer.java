package app.showlist.inject;

import com.google.firebase.perf.metrics.Trace;
import com.fendania.nextepisode.feature.userlist.ShowListViewModel;

import io.realm.internal.OsResults;
import io.realm.internal.Table;
import io.realm.internal.TableQuery;
import io.realm.internal.core.DescriptorOrdering;

import java.util.Objects;

import core.result.Resource;
import core.result.Status;
import app.model.Show;
import app.ui.sections.ShowListSections;

import n0.a.a.f.e.c.r;
import app.episode.db.d0;
import app.episode.db.p0_2;
import app.episode.db.x0;

import p0.q.b.g;

import shared.ViewModelErrorConsumer;

public final class MissingShowsCheckConsumer<T> implements n0.a.a.e.c {
    public final ShowListViewModel viewModel;

    public MissingShowsCheckConsumer(ShowListViewModel showListViewModel) {
        this.viewModel = showListViewModel;
    }

    // Publishes the sections; if no shows are stored locally, fetches the listed ids and reloads the list.
    @Override
    public void c(Object obj) {
        ShowListSections sections = (ShowListSections) obj;
        // The sections are published as SUCCESS before the stored-shows check, so the list is
        // already shown if the check or later lookups fail.
        this.viewModel.showList.j(new Resource<>(Status.SUCCESS, sections, null));
        ShowListViewModel model = this.viewModel;
        Trace trace = k0.d.c.w.a.b("ShowDBMissingShowsFound");
        d0 realm = d0.B();
        n0.a.a.b.e observable;
        try {
            g.b(realm, "realm");
            realm.a();
            DescriptorOrdering ordering = new DescriptorOrdering();
            // When Show is not assignable to p0_2, the query stays null and is passed on as is.
            boolean isRealmModel = p0_2.class.isAssignableFrom(Show.class);
            TableQuery query;
            if (!isRealmModel) {
                query = null;
            } else {
                Table table = realm.n.f(Show.class).c_3;
                // No conditions are added, so the results cover every stored Show row.
                long nativeWhere = table.nativeWhere(table.e);
                query = new TableQuery(table.f, table, nativeWhere);
            }
            realm.a();
            n0.b.p1.j0.a params = n0.b.p1.j0.a.d;
            OsResults results = params.a != null ? n0.b.p1.d0.e(realm.i, query, ordering, params)
                    : OsResults.a(realm.i, query, ordering);
            x0 storedShows = new x0<>(realm, results, Show.class);
            storedShows.e.a();
            OsResults osResults = storedShows.h_2;
            // When i is false, the query is evaluated and listeners are notified before isEmpty is
            // read.
            if (!osResults.i) {
                OsResults.nativeEvaluateQueryIfNeeded(osResults.e, false);
                osResults.notifyChangeListeners(0L);
            }
            // Only the Boolean leaves this block. The realm is closed right after, so no Realm
            // results are carried into the stream.
            observable = n0.a.a.b.e.h(storedShows.isEmpty());
            g.b(observable, "Observable.just(missingIdsRealm.isNullOrEmpty())");
        } catch (Throwable th) {
            try {
                trace.stop();
                throw th;
            } finally {
                n0.a.a.g.a.n(realm, th);
                trace.stop();
            }
        }
        n0.a.a.g.a.n(realm, null);
        trace.stop();
        // A true flag makes LoadShowIdsFunction load the listed ids, and each one goes through
        // ShowLookupFunction. A false flag yields no ids and so no reload. Errors go to
        // ViewModelErrorConsumer(6, model).
        n0.a.a.b.e scheduled = observable.j(model.schedulers.scheduler);
        LoadShowIdsFunction mapper = LoadShowIdsFunction.INSTANCE;
        Objects.requireNonNull(mapper, "mapper is null");
        n0.a.a.c.b disposable = new r<>(scheduled, mapper).d(new ShowLookupFunction<>(model)).o()
                .e(new ShowListNonEmptyConsumer<>(model), new ViewModelErrorConsumer<>(6, model));
        g.b(disposable, "Show.missingShowsFound()\u2026)\n            }\n        )");
        n0.a.a.c.a compositeDisposable = model.compositeDisposable;
        if (compositeDisposable == null) {
            g.g("compositeDisposable");
            throw null;
        }
        // The subscription is tracked in the model's compositeDisposable; a null container throws
        // before it is added.
        compositeDisposable.c(disposable);
    }
}
