/*
 * Realm object listener tied to one watch-list row. When the observed ShowEpisodeCount reports a
 * change to watchedCount, it recomputes the episodes left and writes them into the row's
 * episodes_left text. When that count reaches zero and the holder still has an adapter position,
 * it removes the item from the adapter's list and notifies the adapter.
 */
package app.ui.watchlist;

import android.widget.TextView;

import app.data.model.ShowEpisodeCount;

import com.fendania.nextepisode.R;

import io.realm.ObjectChangeSet;
import io.realm.RealmModel;
import io.realm.RealmObjectChangeListener;

/**
 * Keeps a row's episodes-left count current. The show given to the constructor is not stored; only
 * the model passed to onChange() is read.
 */
public final class EpisodesLeftListener<T extends RealmModel> implements RealmObjectChangeListener<T> {
    public final ShowWatchListAdapter.ShowViewHolder viewHolder;

    @Override
    public void onChange(T model, ObjectChangeSet changeSet) {
        ShowEpisodeCount show = (ShowEpisodeCount) model;

        // With a null change set the row is left as it is.
        if (changeSet != null) {
            ObjectChangeSet objectChangeSet = changeSet;
            boolean watchedEpisodesChanged = false;
            String[] fields = objectChangeSet.getChangedFields();

            // Only watchedCount triggers an update; a change to other fields alone, such as
            // totalCount, leaves the row text untouched.
            for (String field : fields) {
                if (field.equals("watchedCount")) {
                    watchedEpisodesChanged = true;
                    break;
                }
            }

            if (watchedEpisodesChanged) {
                // Example: totalCount 10 and watchedCount 7 give 3, shown as "3".
                int episodesLeft = show.getTotalCount() - show.getWatchedCount();
                TextView episodesLeftView = (TextView) viewHolder.itemView.findViewById(R.id.episodes_left);
                episodesLeftView.setText(String.valueOf(episodesLeft));
                // A fully watched show leaves the list.
                if (episodesLeft == 0 && viewHolder.getAdapterPosition() != -1) {
                    viewHolder.getAdapter().getShowItems().remove(viewHolder.getAdapterPosition());
                    ShowWatchListAdapter adapter = viewHolder.getAdapter();
                    adapter.notifyItemRemoved(viewHolder.getAdapterPosition());
                }
            }

        }
    }

    public EpisodesLeftListener(ShowWatchListAdapter.ShowViewHolder viewHolder, ShowEpisodeCount show) {
        this.viewHolder = viewHolder;
    }


}
