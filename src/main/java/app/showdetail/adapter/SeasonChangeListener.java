package app.showdetail.adapter;

import io.realm.internal.OsResults;

import k0.f.a.f;

import app.episode.db.k0_2;
import app.episode.db.x0;

/**
 * Ties a season's observed episode results to the view holder of the row that registered this
 * listener.
 */
public final class SeasonChangeListener<T> implements k0_2 {
    public final SeasonItem adapter;
    public final k0.f.a.p.a viewHolder;

    // Refreshes the season's progress while the results are valid, else asks the group to rebind the item.
    @Override
    public void a(Object o) {
        x0 it = (x0) o;
        if (OsResults.nativeIsValid(it.h_2.e)) {
            this.adapter.updateProgress(it, this.viewHolder);
        } else {
            SeasonItem adapter = this.adapter;
            f observer = adapter.a_3;
            // With no observer set, the change is dropped.
            if (observer != null) {
                observer.b(adapter, 0);
            }
        }
    }

    public SeasonChangeListener(SeasonItem adapter, k0.f.a.p.a viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }
}
