package app.showlist.viewholder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.tv.tracker.data.realm.ShowEntity;
import app.ui.showlist.ShowListAdapter;
import app.tv.tracker.feature.userlist.state.PinnedShows;
import app.tv.tracker.feature.userlist.state.ShowListState;
import app.tv.tracker.model.Show;
import app.tv.tracker.util.ShowComparator;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmObject;

/**
 * Keeps the pinned section of the list in sync when the stored pin state of a show changes.
 */
public final class ShowPinListener implements RealmChangeListener<ShowEntity> {
    /**
     * The row holder whose adapter's state is replaced when the pin flag changes.
     */
    public final ShowViewHolder holder;
    public final Show show;

    @Override
    public void onChange(ShowEntity entity) {
        // An entity that is no longer valid is ignored and the list state is left untouched.
        if (RealmObject.isValid(entity)) {
            ShowViewHolder holder = this.holder;
            Show show = this.show;
            // Copies are taken so the current state's lists are never changed in place.
            ArrayList<Show> shows = new ArrayList<>(holder.adapter.getState().shows);
            Collections.sort(shows, new ShowComparator());
            List<Show> pinned = new ArrayList<>(holder.adapter.getState().pinnedShows.shows);
            int showId = show.getId();
            boolean isPinned;
            // The pin flag is re-read by show id; a missing record counts as unpinned. The
            // instance is closed when the block ends.
            try (Realm realm = Realm.getDefaultInstance()) {
                ShowEntity stored = realm.where(ShowEntity.class)
                        .equalTo("showId", String.valueOf(showId))
                        .findFirst();
                isPinned = stored != null && stored.isPinned();
            }
            if (isPinned) {
                // Adding may put a show in the list twice; the loop below removes the extra copy.
                pinned.add(show);
            } else {
                pinned.remove(show);
            }
            ShowListAdapter adapter = holder.adapter;
            // Drop duplicate shows, keeping the first one for each id
            HashSet<Integer> seenIds = new HashSet<>();
            ArrayList<Show> distinct = new ArrayList<>();
            // For example, ids [3, 5, 3] give [3, 5].
            for (Show item : pinned) {
                if (seenIds.add(item.getId())) {
                    distinct.add(item);
                }
            }
            PinnedShows pinnedShows = new PinnedShows(distinct);
            ShowListState state = holder.adapter.getState();
            // Only the pinned and full lists are replaced; every other section is carried over
            // from the current state.
            adapter.setState(new ShowListState(pinnedShows, state.inProgressShows, shows,
                    state.unwatchedShows, state.upcomingShows, state.runningShows));
        }
    }

    public ShowPinListener(ShowViewHolder holder, Show show) {
        this.holder = holder;
        this.show = show;
    }
}
