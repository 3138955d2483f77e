package app.ui.showlist;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmObject;
import io.realm.RealmQuery;

import java.util.HashMap;

import com.fendania.nextepisode.R;

import app.data.model.ShowEpisodeCount;
import app.model.Show2;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import kotlin.io.CloseableKt;

import unnamed.ProgressConsumer;

/**
 * Row holder for one show. Its progress bar shows watched episodes against total episodes.
 */
public final class ShowViewHolder extends RecyclerView.ViewHolder {
    public RealmChangeListener<ShowEpisodeCount> realmListener;
    public ShowEpisodeCount boundShow;
    public HashMap viewCache;
    public final View containerView;
    public final int viewType;
    public final ViewComponentManager.FragmentContextWrapper listener;

    public ShowViewHolder(View containerView, int viewType, ViewComponentManager.FragmentContextWrapper listener) {
        super(containerView);
        this.containerView = containerView;
        this.viewType = viewType;
        this.listener = listener;
    }

    // Looks up a view of this item once and caches it by id
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = containerView;
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Looks up the stored ShowEpisodeCount by id, compared as a string. If none is found or it is
     * not valid, no listener is attached and the progress bar is left unchanged.
     */
    public final void bindShow(Show2 show) {
        int showId = show.getShowId();
        Realm realm = Realm.getDefaultInstance();
        ShowEpisodeCount realmShow;
        try {
            RealmQuery query = realm.where(ShowEpisodeCount.class);
            query.equalTo("showId", String.valueOf(showId));
            realmShow = (ShowEpisodeCount) query.findFirst();
        } catch (Throwable error) {
            CloseableKt.closeFinally(realm, error);
            throw error;
        }
        CloseableKt.closeFinally(realm, null);

        // Detach the listener from the previously bound show
        if (this.boundShow != null && this.realmListener != null && RealmObject.isValid(this.boundShow)) {
            RealmObject.removeChangeListener(this.boundShow, this.realmListener);
        }

        // Keep reference to bound show
        this.boundShow = realmShow;

        this.realmListener = new ProgressConsumer<>(0, this);

        // Use progress bar to show episode counts
        ShowEpisodeCount boundRealmShow = this.boundShow;
        if (boundRealmShow != null && RealmObject.isValid(boundRealmShow)) {

            // Keep the realm listener
            RealmObject.addChangeListener(boundRealmShow, this.realmListener);

            // Update UI with progress
            updateProgress(boundRealmShow);
        }
    }

    /**
     * Max is the episode count and progress is the watched count, so 10 episodes with 4 watched
     * fill 40% of the bar. ProgressBar clamps progress to the range 0 to max.
     */
    public final void updateProgress(ShowEpisodeCount boundShow) {
        // Set progress
        ProgressBar progress = (ProgressBar) findCachedViewById(R.id.watched_progress);
        progress.setMax(boundShow.getTotalCount());
        progress.setProgress(boundShow.getWatchedCount());
    }
}
