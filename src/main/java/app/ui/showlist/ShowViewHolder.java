package app.ui.showlist;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.HashMap;

import app.tracker.core.Ids;
import app.tracker.core.data.entity.ShowEntity;
import app.tracker.core.model.Show;

import l0.b.a.b.a.h;

import app.episode.db.k0_2;
import app.episode.db.r0_2;

import unnamed.ProgressConsumer;

/**
 * Row holder for one show. Its progress bar shows watched episodes against total episodes.
 */
public final class ShowViewHolder extends RecyclerView.ViewHolder {
    public k0_2<ShowEntity> realmListener;
    public ShowEntity boundShow;
    public HashMap viewCache;
    public final View itemView;
    public final int position;
    public final h listener;

    public ShowViewHolder(View itemView, int position, h listener) {
        super(itemView);
        this.itemView = itemView;
        this.position = position;
        this.listener = listener;
    }

    // Looks up a view of this item once and caches it by id
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = itemView;
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Looks up the stored ShowEntity by id, compared as a string. If none is found or the r0_2.w0
     * check fails, no listener is attached and the progress bar is left unchanged.
     */
    public final void bindShow(Show show) {
        int showId = show.getShowId();
        Realm realm = Realm.getDefaultInstance();
        ShowEntity realmShow;
        try {
            realm.a();
            RealmQuery query = new RealmQuery<>(realm, ShowEntity.class);
            query.a("showId", String.valueOf(showId));
            realmShow = (ShowEntity) query.d();
        } catch (Throwable error) {
            n0.a.a.g.a.n(realm, error);
            throw error;
        }
        n0.a.a.g.a.n(realm, null);

        // Keep reference to bound show
        this.boundShow = realmShow;

        this.realmListener = new ProgressConsumer<>(0, this);

        // Use progress bar to show episode counts
        ShowEntity boundRealmShow = this.boundShow;
        if (boundRealmShow != null && r0_2.w0(boundRealmShow)) {

            // Keep the realm listener
            boundRealmShow.t0(this.realmListener);

            // Update UI with progress
            updateProgress(boundRealmShow);
        }
    }

    /**
     * Max is the episode count and progress is the watched count, so 10 episodes with 4 watched
     * fill 40% of the bar. ProgressBar clamps progress to the range 0 to max.
     */
    public final void updateProgress(ShowEntity boundShow) {
        // Set progress
        ProgressBar progress = (ProgressBar) findCachedViewById(Ids.watched_progress);
        progress.setMax(boundShow.getEpisodeCount());
        progress.setProgress(boundShow.getWatchedCount());
    }
}
