/*
 * Season-break separator row that reuses EpisodeItem's constructor and fields but inflates its own
 * layout. Both bind overloads only reject a null holder, so none of EpisodeItem's text, toggle
 * state or click listeners are set on this row.
 */
package app.showdetail.adapter;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fendania.nextepisode.R;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.List;

import app.model.Episode2;
import app.util.EpisodeSyncManager;
import kotlin.jvm.internal.Intrinsics;

public final class SeasonBreakItem extends EpisodeItem {
    @Override
    public int getLayout() {
        return R.layout.row_item_season_break;
    }

    // A season break binds no content.
    @Override
    public void bind(GroupieViewHolder viewHolder, int position) {
        if (viewHolder == null) {
            Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
            throw null;
        }
    }

    @Override
    public void bind(GroupieViewHolder viewHolder, int position, List<Object> payloads) {

        // Payload rebinds are ignored too, so a partial refresh never reaches the parent's
        // binding.
        if (viewHolder == null) {
            Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
            throw null;
        }
    }

    public SeasonBreakItem(Episode2 episode, EpisodeSyncManager tvMazeUser, CompositeDisposable compositeDisposable, FirebaseAnalytics firebaseAnalytics) {
        super(episode, tvMazeUser, compositeDisposable, firebaseAnalytics);
    }
}
