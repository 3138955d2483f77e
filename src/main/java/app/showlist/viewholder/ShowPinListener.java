package app.showlist.viewholder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.data.model.ShowListRealm;
import app.model.Show2;
import app.ui.sections.ShowListSections;
import app.ui.sections.WatchedSection;
import app.ui.showlist.ShowListAdapter;
import app.util.EpisodeComparator;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmObject;

/**
 * Keeps the pinned section of the list in sync when the stored pin state of a show changes.
 */
public final class ShowPinListener implements RealmChangeListener<ShowListRealm> {
    /**
     * The row holder whose adapter's state is replaced when the pin flag changes.
     */
    public final ShowViewHolder holder;
    public final Show2 show;

    @Override
    public void onChange(ShowListRealm entity) {
        // An entity that is no longer valid is ignored and the list state is left untouched.
        if (RealmObject.isValid(entity)) {
            ShowViewHolder holder = this.holder;
            Show2 show = this.show;
            // Copies are taken so the current state's lists are never changed in place. The
            // running shows keep the next-airstamp order that the list was loaded in.
            ArrayList<Show2> shows = new ArrayList<>(holder.adapter.getModel().shows);
            Collections.sort(shows, new EpisodeComparator());
            List<Show2> pinned = new ArrayList<>(holder.adapter.getModel().watchedSection.shows);
            int showId = show.getShowId();
            boolean isPinned;
            // The pin flag is re-read by show id; a missing record counts as unpinned. The
            // instance is closed when the block ends.
            try (Realm realm = Realm.getDefaultInstance()) {
                ShowListRealm stored = realm.where(ShowListRealm.class)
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
            ArrayList<Show2> distinct = new ArrayList<>();
            // For example, ids [3, 5, 3] give [3, 5].
            for (Show2 item : pinned) {
                if (seenIds.add(item.getShowId())) {
                    distinct.add(item);
                }
            }
            WatchedSection pinnedShows = new WatchedSection(distinct);
            ShowListSections state = holder.adapter.getModel();
            // Only the pinned and full lists are replaced; every other section is carried over
            // from the current state.
            adapter.setModel(new ShowListSections(pinnedShows, state.runningRow, shows,
                    state.unwatched, state.upcoming, state.inProgress));
        }
    }

    public ShowPinListener(ShowViewHolder holder, Show2 show) {
        this.holder = holder;
        this.show = show;
    }
}
