package app.showdetail.adapter;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fendania.nextepisode.R;

import app.model.Episode2;
import app.util.EpisodeSyncManager;
import p0.q.b.g;

/**
 * Row between seasons; it keeps the episode fields from EpisodeItem but uses its own layout.
 */
public final class SeasonBreakItem extends EpisodeItem {
    @Override
    public int d() {
        return R.layout.row_item_season_break;
    }

    // A season break binds no content.
    @Override
    public void b(k0.f.a.p.a viewHolder, int position) {
        if (viewHolder == null) {
            g.g("viewHolder");
            throw null;
        }
    }

    /**
     * The other bind overload is overridden as well, with only the null check.
     */
    @Override
    public void b(k0.f.a.i viewHolder, int position) {

        if (viewHolder == null) {
            g.g("viewHolder");
            throw null;
        }
    }

    public SeasonBreakItem(Episode2 episode, EpisodeSyncManager tvMazeUser, n0.a.a.c.a compositeDisposable, FirebaseAnalytics firebaseAnalytics) {
        super(episode, tvMazeUser, compositeDisposable, firebaseAnalytics);
    }
}
