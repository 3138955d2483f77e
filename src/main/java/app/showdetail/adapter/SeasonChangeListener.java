package app.showdetail.adapter;

import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

/**
 * Ties a season's observed episode results to the view holder of the row that registered this
 * listener.
 */
public final class SeasonChangeListener<T> implements RealmChangeListener {
    public final SeasonItem adapter;
    public final GroupieViewHolder viewHolder;

    // Refreshes the season's progress while the results are valid, else asks the group to rebind the item.
    @Override
    public void onChange(Object o) {
        RealmResults it = (RealmResults) o;
        if (it.isValid()) {
            this.adapter.updateProgress(it, this.viewHolder);
        } else {
            SeasonItem adapter = this.adapter;
            // With no observer set, the change is dropped.
            adapter.notifyChanged();
        }
    }

    public SeasonChangeListener(SeasonItem adapter, GroupieViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }
}
