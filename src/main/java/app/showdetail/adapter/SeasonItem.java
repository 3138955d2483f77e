package app.showdetail.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fendania.nextepisode.R;

import io.realm.RealmQuery;
import io.realm.internal.ObservableCollection;
import io.realm.internal.OsResults;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

import app.ViewIds;
import app.data.model.EpisodeRealm;
import app.model.Episode2;
import app.showdetail.model.SeasonData;
import app.util.EpisodeSyncManager;
import app.episode.db.d0;
import app.episode.db.k0_2;
import app.episode.db.x0;
import p0.q.b.g;
import unnamed.ActionClickListener;
import unnamed.ItemClickListener;

/**
 * Expandable header row for one season. It shows watched progress and keeps it current through a
 * listener on the season's stored episodes.
 */
public final class SeasonItem extends k0.f.a.p.b implements k0.f.a.b {
    public final n0.a.a.c.a compositeDisposable;
    public final FirebaseAnalytics firebaseAnalytics;
    public k0.f.a.a expandableGroup;
    public k0_2<x0<EpisodeRealm>> listener;
    public final d0 realm;
    public final Locale locale;
    public final SeasonData season;
    public final ArrayList<Episode2> episodes;
    public final EpisodeSyncManager tvMazeUser;

    /**
     * Returns the group only once the field is set; with a null field it throws instead of
     * returning.
     */
    public static final k0.f.a.a getExpandableGroup(SeasonItem item) {
        k0.f.a.a expandableGroup = item.expandableGroup;
        if (expandableGroup != null) {
            return expandableGroup;
        } else {
            g.h("expandableGroup");
            throw null;
        }
    }

    @Override
    public void b(k0.f.a.i holder, int position) {
        k0.f.a.p.a viewHolder = (k0.f.a.p.a) holder;
        if (viewHolder == null) {
            g.g("viewHolder");
            throw null;
        }
        EpisodeRealm companion = EpisodeRealm.Companion;
        d0 realm = this.realm;
        SeasonData season = this.season;
        if (realm == null) {
            g.g("realm");
            throw null;
        }
        if (season == null) {
            g.g("season");
            throw null;
        }
        realm.a();
        RealmQuery query = new RealmQuery(realm, EpisodeRealm.class);
        g.b(query, "this.where(T::class.java)");
        // Both fields are matched as decimal text, e.g. show 42, season 3 is queried as "42" and
        // "3".
        query.a("showId", String.valueOf(season.showID));
        query.a("seasonNumber", String.valueOf(season.number));
        x0 results = query.c();
        g.b(results, "realm.where<EpisodeRealm\u2026               .findAll()");
        Collection seasonEpisodes = this.season.episodes;
        if (seasonEpisodes == null) {
            g.g("$this$indices");
            throw null;
        }
        // Indices of the season's episodes not flagged as watched
        p0.s.a indices = new p0.s.c(0, seasonEpisodes.size() - 1);
        ArrayList unwatchedIndices = new ArrayList();
        Iterator indexIterator = indices.iterator();
        while (true) {
            p0.s.b progressionIterator = (p0.s.b) indexIterator;
            if (!progressionIterator.f) {
                break;
            }
            Object index = progressionIterator.next();
            if (!this.season.episodes.get(((Number) index).intValue()).watched) {
                unwatchedIndices.add(index);
            }
        }

        Iterator unwatchedIterator = unwatchedIndices.iterator();

        while (unwatchedIterator.hasNext()) {
            int unwatchedIndex = ((Number) unwatchedIterator.next()).intValue();
            // Unwatched episodes are appended to this.episodes on every bind; updateProgress
            // counts the aired ones among them.
            this.episodes.add(this.season.episodes.get(unwatchedIndex));
        }

        SeasonChangeListener changeListener = new SeasonChangeListener(this, viewHolder);
        // The listener is kept in a field as well as being registered on the results.
        this.listener = (k0_2) changeListener;
        results.e.a();
        ((n0.b.p1.e0.a) results.e.i.capabilities).b("Listeners cannot be used on current thread.");
        OsResults collectionObserver = results.h_2;
        ObservableCollection.c observableCollection = new ObservableCollection.c(changeListener);
        // When this check allows, native listening starts before the listener is added.
        if (collectionObserver.k.c()) {
            collectionObserver.nativeStartListening(collectionObserver.e);
        }

        ObservableCollection.b listener = new ObservableCollection.b(results, observableCollection);
        collectionObserver.k.a(listener);
        // Progress is drawn once now, from the same results the listener later reports on.
        this.updateProgress(results, viewHolder);
        TextView season_title = (TextView) viewHolder.x(ViewIds.season_title);
        g.b(season_title, "viewHolder.season_title");
        season_title.setText(this.season.title);
        LinearLayout season_container = (LinearLayout) viewHolder.x(ViewIds.season_container);
        final int color = this.season.color;
        season_container.setBackgroundColor(color);

        ToggleButton watched_toggle = (ToggleButton) viewHolder.x(ViewIds.watched_toggle);
        watched_toggle.setOnClickListener(new ItemClickListener(1, this, viewHolder, results));
        k0.f.a.a expandableGroup = this.expandableGroup;
        if (expandableGroup == null) {
            g.h("expandableGroup");
            throw null;
        }
        // The icon turns between 0 and 180 degrees depending on the group's b flag.
        if (expandableGroup.b) {
            ImageView icon = (ImageView) viewHolder.x(ViewIds.icon);
            g.b(icon, "viewHolder.icon");
            icon.setRotation(0.0f);
        } else {
            ImageView icon = (ImageView) viewHolder.x(ViewIds.icon);
            g.b(icon, "viewHolder.icon");
            icon.setRotation(180.0f);
        }

        ((LinearLayout) viewHolder.x(ViewIds.season_container)).setOnClickListener(new ActionClickListener(3, this, viewHolder));
    }

    @Override
    public int d() {
        return R.layout.row_item_showdetail_season;
    }

    /**
     * The default locale is read once here, so a later locale change does not reach this row.
     */
    public SeasonItem(d0 realm, EpisodeSyncManager tvMazeUser, n0.a.a.c.a compositeDisposable, FirebaseAnalytics firebaseAnalytics, SeasonData season) {
        this.realm = realm;
        this.tvMazeUser = tvMazeUser;
        this.compositeDisposable = compositeDisposable;
        this.firebaseAnalytics = firebaseAnalytics;
        this.season = season;
        this.locale = Locale.getDefault();
        this.episodes = new ArrayList();
    }

    public final void updateProgress(x0<EpisodeRealm> episodes, k0.f.a.p.a viewHolder) {
        int count;
        p0.s.a indices = p0.s.d.d(0, episodes.size());
        if (indices instanceof Collection && ((Collection) indices).isEmpty()) {
            count = 0;
        } else {
            count = 0;
            Iterator iterator = indices.iterator();

            while (true) {
                p0.s.b indexIterator = (p0.s.b) iterator;
                if (!indexIterator.f) {
                    break;
                }
                Object episode = episodes.get(indexIterator.a());
                // A null element stops the count with an exception instead of being skipped.
                if (episode == null) {
                    g.f();
                    throw null;
                }
                // The pre-increment catches overflow: past Integer.MAX_VALUE the count wraps
                // negative and an ArithmeticException is thrown.
                if (((EpisodeRealm) episode).isWatched() && ++count < 0) {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
        }

        // Collected episodes that have already aired
        int airedCount = 0;
        Iterator<Episode2> episodeIterator = this.episodes.iterator();

        while (episodeIterator.hasNext()) {
            Episode2 episode = episodeIterator.next();
            // An empty airdate never counts as aired. The airstamp's offset is parsed and then
            // dropped, so e.g. 21:00+02:00 is compared with fetchedAt as 21:00. A stamp without an
            // offset throws DateTimeParseException.
            boolean hasAirdate = episode.getAirdate().length() > 0;
            if (hasAirdate ? LocalDateTime.parse(episode.getAirstamp(), DateTimeFormatter.ISO_OFFSET_DATE_TIME).isBefore(episode.fetchedAt) : false) {
                airedCount++;
            }
        }

        ProgressBar season_progressbar_watched = (ProgressBar) viewHolder.x(ViewIds.season_progressbar_watched);
        g.b(season_progressbar_watched, "viewHolder.season_progressbar_watched");
        // The bar spans all stored episodes of the season and fills by the watched count, e.g. 4
        // of 10.
        season_progressbar_watched.setMax(episodes.size());
        ProgressBar season_progressbar_watched_progress = (ProgressBar) viewHolder.x(ViewIds.season_progressbar_watched);
        g.b(season_progressbar_watched_progress, "viewHolder.season_progressbar_watched");
        season_progressbar_watched_progress.setProgress(count);
        ToggleButton watched_toggle;
        // Branch order matters. None watched and none aired leaves the toggle off; all watched, or
        // watched equal to aired, turns it on. E.g. 10 episodes, 3 watched, 3 aired: on; 3
        // watched, 5 aired: off.
        if (count == 0 && airedCount == 0) {
            watched_toggle = (ToggleButton) viewHolder.x(ViewIds.watched_toggle);
            g.b(watched_toggle, "viewHolder.watched_toggle");
            watched_toggle.setChecked(false);
        } else if (count == episodes.size()) {
            watched_toggle = (ToggleButton) viewHolder.x(ViewIds.watched_toggle);
            g.b(watched_toggle, "viewHolder.watched_toggle");
            watched_toggle.setChecked(true);
        } else if (count == airedCount) {
            watched_toggle = (ToggleButton) viewHolder.x(ViewIds.watched_toggle);
            g.b(watched_toggle, "viewHolder.watched_toggle");
            watched_toggle.setChecked(true);
        } else {
            watched_toggle = (ToggleButton) viewHolder.x(ViewIds.watched_toggle);
            g.b(watched_toggle, "viewHolder.watched_toggle");
            watched_toggle.setChecked(false);
        }

        TextView season_watched = (TextView) viewHolder.x(ViewIds.season_watched);
        g.b(season_watched, "viewHolder.season_watched");

        Locale locale = this.locale;
        g.b(locale, "locale");
        String format = "%d/%d";
        // The text shows watched over all stored episodes, not over aired ones, e.g. "4/10".
        Object[] formatArgs = new Object[]{count, episodes.size()};
        String watchedPerAired = String.format(locale, format, Arrays.copyOf(formatArgs, formatArgs.length));
        g.b(watchedPerAired, "java.lang.String.format(locale, format, *args)");
        season_watched.setText(watchedPerAired);
    }
}
