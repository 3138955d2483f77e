package app.ui.watchlist;

import android.widget.TextView;

import app.data.model.ShowEpisodeCount;

import com.fendania.nextepisode.R;

import io.realm.internal.OsObject;

import app.episode.db.p0_2;
import app.episode.db.s0_2;
import app.episode.db.w;

/**
 * Keeps a row's episodes-left count current. The show given to the constructor is not stored; only
 * the model passed to a() is read.
 */
public final class EpisodesLeftListener<T extends p0_2> implements s0_2 {
    public final ShowWatchListAdapter.ShowViewHolder viewHolder;

    @Override
    public void a(p0_2 model, w changeSet) {
        ShowEpisodeCount show = (ShowEpisodeCount) model;

        // A null change set is ignored, so nothing is updated until a field actually changes.
        if (changeSet != null) {
            OsObject.c objectChangeSet = (OsObject.c) changeSet;
            boolean watchedEpisodesChanged = false;
            String[] fields = objectChangeSet.a;

            for (String field : fields) {
                if (field.equals("watchedEpisodes")) {
                    watchedEpisodesChanged = true;
                    break;
                }
            }

            if (watchedEpisodesChanged) {
                // For example, 10 total and 7 watched shows 3.
                int episodesLeft = show.getTotalEpisodes() - show.getWatchedEpisodes();
                TextView episodesLeftView = (TextView) viewHolder.findCachedView(R.id.episodes_left);
                episodesLeftView.setText(String.valueOf(episodesLeft));
                // A fully watched show leaves the list.
                if (episodesLeft == 0 && viewHolder.f() != -1) {
                    viewHolder.adapter.shows.remove(viewHolder.f());
                    ShowWatchListAdapter adapter = viewHolder.adapter;
                    adapter.j(viewHolder.f());
                }
            }

        }
    }

    public EpisodesLeftListener(ShowWatchListAdapter.ShowViewHolder viewHolder, ShowEpisodeCount show) {
        this.viewHolder = viewHolder;
    }


}
