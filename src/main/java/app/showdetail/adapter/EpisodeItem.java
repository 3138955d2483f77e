/*
 * Groupie row for one episode. bind fills in its number, title, air date and watched toggle from
 * the stored Episode2. It then attaches click listeners to the row and to the toggle, and both
 * receive this item; the toggle's listener also receives the holder. The constructor's sync
 * manager, disposable container and analytics references sit in public fields, so those listeners
 * can reach them through the item.
 */
package app.showdetail.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fendania.nextepisode.R;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.Arrays;
import java.util.Locale;

import app.model.Episode2;
import app.util.EpisodeSyncManager;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ActionClickListener;
import unnamed.MultiClickListener;

public class EpisodeItem extends Item {
    public final Episode2 episode;
    public final EpisodeSyncManager tvMazeUser;
    public final CompositeDisposable compositeDisposable;
    public final FirebaseAnalytics firebaseAnalytics;


    @Override
    public void bind(GroupieViewHolder vh, int position) {
        if (vh == null) {
            Intrinsics.checkNotNullParameter(vh, "viewHolder");
            throw null;
        }
        // Views are looked up by id on every bind, since the holder may have been recycled from
        // another episode row.
        TextView barTopLeft = (TextView) vh.itemView.findViewById(R.id.bar_top_left);

        Intrinsics.checkNotNullExpressionValue(barTopLeft, "viewHolder.bar_top_left");
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
        // %2d pads to two characters using the default locale read at bind time: 5 becomes " 5",
        // 12 stays "12", and 123 is not cut.
        String text = String.format(locale, "%2d", Arrays.copyOf(new Object[]{episode.getNumber()}, 1));
        Intrinsics.checkNotNullExpressionValue(text, "java.lang.String.format(locale, format, *args)");
        barTopLeft.setText(text);

        TextView episodeTitle = (TextView) vh.itemView.findViewById(R.id.episode_title);
        Intrinsics.checkNotNullExpressionValue(episodeTitle, "viewHolder.episode_title");
        episodeTitle.setText(episode.getName());

        TextView barTopRight = (TextView) vh.itemView.findViewById(R.id.bar_top_right);
        Intrinsics.checkNotNullExpressionValue(barTopRight, "viewHolder.bar_top_right");
        barTopRight.setText(episode.formatAirdate());

        ToggleButton watchedToggle = (ToggleButton) vh.itemView.findViewById(R.id.watched_toggle);
        Intrinsics.checkNotNullExpressionValue(watchedToggle, "viewHolder.watched_toggle");
        // The watched state comes from the static lookup on the data-model Episode2 by this
        // episode's id, not from a field of the bound episode.
        watchedToggle.setChecked(app.data.model.Episode2.isEpisodeWatched(episode.getId()));


        ((LinearLayout) vh.itemView.findViewById(R.id.episode_container)).setOnClickListener(new MultiClickListener(2, this));

        ((ToggleButton) vh.itemView.findViewById(R.id.watched_toggle)).setOnClickListener(new ActionClickListener(2, this, vh));
    }


    @Override
    public int getLayout() {
        return R.layout.row_item_showdetail_episode;
    }


    /**
     * References are stored without null checks; bind dereferences episode, so a null episode
     * fails only when the row is bound.
     */
    public EpisodeItem(Episode2 episode, EpisodeSyncManager tvMazeUser, CompositeDisposable compositeDisposable, FirebaseAnalytics firebaseAnalytics) {
        this.episode = episode;
        this.tvMazeUser = tvMazeUser;
        this.compositeDisposable = compositeDisposable;
        this.firebaseAnalytics = firebaseAnalytics;
    }
}
