package app.showdetail.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fendania.nextepisode.R;

import java.util.Arrays;
import java.util.Locale;

import app.ViewIds;
import app.data.model.EpisodeRealm;
import app.model.Episode2;
import app.util.EpisodeSyncManager;
import p0.q.b.g;
import unnamed.ActionClickListener;
import unnamed.MultiClickListener;

/**
 * Row for one episode. Each bind sets its number, title, airdate and watched toggle, and wires the
 * click handlers again.
 */
public class EpisodeItem extends k0.f.a.p.b {
    public final Episode2 episode;
    public final EpisodeSyncManager tvMazeUser;
    public final n0.a.a.c.a compositeDisposable;
    public final FirebaseAnalytics firebaseAnalytics;


    @Override
    public void b(k0.f.a.p.a vh, int position) {
        if (vh == null) {
            g.g("viewHolder");
            throw null;
        }
        TextView barTopLeft = (TextView) vh.x(ViewIds.bar_top_left);

        g.b(barTopLeft, "viewHolder.bar_top_left");
        Locale locale = Locale.getDefault();
        g.b(locale, "Locale.getDefault()");
        // "%2d" pads to two columns in the default locale, e.g. 7 gives " 7" and 12 gives "12";
        // 123 is not cut.
        String text = String.format(locale, "%2d", Arrays.copyOf(new Object[]{episode.getNumber()}, 1));
        g.b(text, "java.lang.String.format(locale, format, *args)");
        barTopLeft.setText(text);

        TextView episodeTitle = (TextView) vh.x(ViewIds.episode_title);
        g.b(episodeTitle, "viewHolder.episode_title");
        episodeTitle.setText(episode.getName());

        TextView barTopRight = (TextView) vh.x(ViewIds.bar_top_right);
        g.b(barTopRight, "viewHolder.bar_top_right");
        barTopRight.setText(episode.formatAirdate());

        ToggleButton watchedToggle = (ToggleButton) vh.x(ViewIds.watched_toggle);
        g.b(watchedToggle, "viewHolder.watched_toggle");
        EpisodeRealm companion = EpisodeRealm.Companion;
        // The watched state comes from the stored episode looked up by id, not from the episode
        // object passed in.
        watchedToggle.setChecked(EpisodeRealm.isEpisodeWatched(episode.getId()));


        ((LinearLayout) vh.x(ViewIds.episode_container)).setOnClickListener(new MultiClickListener(2, this));

        ((ToggleButton) vh.x(ViewIds.watched_toggle)).setOnClickListener(new ActionClickListener(2, this, vh));
    }


    @Override
    public int d() {
        return R.layout.row_item_showdetail_episode;
    }


    /**
     * SeasonBreakItem shares these fields and passes them through unchanged.
     */
    public EpisodeItem(Episode2 episode, EpisodeSyncManager tvMazeUser, n0.a.a.c.a compositeDisposable, FirebaseAnalytics firebaseAnalytics) {
        this.episode = episode;
        this.tvMazeUser = tvMazeUser;
        this.compositeDisposable = compositeDisposable;
        this.firebaseAnalytics = firebaseAnalytics;
    }
}
