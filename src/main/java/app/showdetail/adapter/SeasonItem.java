/*
 * Expandable Groupie header row for one season of a show. Each bind queries the season's episode
 * records from the realm and keeps the non-spacer episodes of the SeasonData in episodes. It
 * registers a SeasonChangeListener on the live results, after taking off the one from the previous
 * bind; unbind takes it off too. updateProgress turns the watched count of those results and the
 * aired count of the kept episodes into the progress bar, toggle and label. It runs on bind and
 * again when the listener sees valid results change. setExpandableGroup must run before bind.
 */
package app.showdetail.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fendania.nextepisode.R;

import com.xwray.groupie.ExpandableGroup;
import com.xwray.groupie.ExpandableItem;
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder;
import com.xwray.groupie.kotlinandroidextensions.Item;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

import app.model.Episode2;
import app.showdetail.model.SeasonData;
import app.util.EpisodeSyncManager;
import kotlin.ranges.IntProgression;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ActionClickListener;
import unnamed.ItemClickListener;

public final class SeasonItem extends Item implements ExpandableItem {
    public final CompositeDisposable compositeDisposable;
    public final FirebaseAnalytics firebaseAnalytics;
    /**
     * Set through setExpandableGroup, which Groupie's ExpandableGroup calls when it wraps this
     * item; bind and getExpandableGroup throw while it is still null.
     */
    public ExpandableGroup expandableGroup;
    /**
     * Listener registered by the latest bind, or null after stopListening; paired with
     * listenedResults so removal targets the same results object.
     */
    public RealmChangeListener<RealmResults<app.data.model.Episode2>> listener;
    // The results the listener is registered on, so a later bind can take it off again.
    public RealmResults<app.data.model.Episode2> listenedResults;
    /**
     * Realm queried on every bind; its live results feed the change listener, and querying a
     * closed realm throws.
     */
    public final Realm realm;
    /**
     * Captured once at construction, so the watched label keeps that locale even if the device
     * locale changes later.
     */
    public final Locale locale;
    public final SeasonData season;
    /**
     * Non-spacer episodes from the SeasonData, rebuilt by each bind; updateProgress reads them for
     * the aired count, including when called later from the change listener.
     */
    public final ArrayList<Episode2> episodes;
    public final EpisodeSyncManager tvMazeUser;

    /**
     * Static accessor for the group that fails with Kotlin's uninitialized-property exception
     * instead of returning null.
     */
    public static final ExpandableGroup getExpandableGroup(SeasonItem item) {
        ExpandableGroup expandableGroup = item.expandableGroup;
        if (expandableGroup != null) {
            return expandableGroup;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("expandableGroup");
            throw null;
        }
    }

    @Override
    public void setExpandableGroup(ExpandableGroup expandableGroup) {
        this.expandableGroup = expandableGroup;
    }

    @Override
    public void bind(GroupieViewHolder holder, int position) {
        GroupieViewHolder viewHolder = holder;
        if (viewHolder == null) {
            Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
            throw null;
        }
        Realm realm = this.realm;
        SeasonData season = this.season;
        if (realm == null) {
            Intrinsics.checkNotNullParameter(realm, "realm");
            throw null;
        }
        if (season == null) {
            Intrinsics.checkNotNullParameter(season, "season");
            throw null;
        }
        RealmQuery query = realm.where(app.data.model.Episode2.class);
        Intrinsics.checkNotNullExpressionValue(query, "this.where(T::class.java)");
        // Both filters compare strings, so show 7, season 2 matches records with showId "7" and
        // seasonNumber "2"; findAll returns live results that the listener below watches.
        query.equalTo("showId", String.valueOf(season.showID));
        query.equalTo("seasonNumber", String.valueOf(season.number));
        RealmResults<app.data.model.Episode2> results = query.findAll();
        Intrinsics.checkNotNullExpressionValue(results, "realm.where<EpisodeRealm\u2026               .findAll()");
        Collection seasonEpisodes = this.season.episodes;
        // A null episode list fails here, before any row content changes.
        if (seasonEpisodes == null) {
            Intrinsics.checkNotNullParameter(seasonEpisodes, "$this$indices");
            throw null;
        }
        // Indices of the season's episodes that are not spacer rows
        IntProgression indices = new IntRange(0, seasonEpisodes.size() - 1);
        ArrayList unwatchedIndices = new ArrayList();
        Iterator indexIterator = indices.iterator();
        while (true) {
            IntIterator progressionIterator = (IntIterator) indexIterator;
            if (!progressionIterator.hasNext()) {
                break;
            }
            Object index = progressionIterator.next();
            // Example: episodes [A, spacer, B] keep indices 0 and 2; an empty list gives the range
            // 0 to -1, which yields no indices.
            if (!this.season.episodes.get(((Number) index).intValue()).spacer) {
                unwatchedIndices.add(index);
            }
        }

        Iterator unwatchedIterator = unwatchedIndices.iterator();

        // Refilled on every bind, so a rebind does not count the season twice.
        this.episodes.clear();
        while (unwatchedIterator.hasNext()) {
            int unwatchedIndex = ((Number) unwatchedIterator.next()).intValue();
            // The season's episodes go to this.episodes; updateProgress counts the aired ones
            // among them.
            this.episodes.add(this.season.episodes.get(unwatchedIndex));
        }

        SeasonChangeListener changeListener = new SeasonChangeListener(this, viewHolder);
        // The listener is kept in a field as well as being registered on the results.
        // The listener of an earlier bind is taken off first, so it no longer draws into a
        // recycled row.
        stopListening();
        // Both fields must hold the new listener and its results together, or stopListening on the
        // next bind or unbind would leave this registration in place.
        this.listener = changeListener;
        results.addChangeListener(changeListener);
        this.listenedResults = results;
        // Called directly so the row shows current progress at once instead of waiting for the
        // first change notification.
        this.updateProgress(results, viewHolder);
        TextView season_title = (TextView) viewHolder.itemView.findViewById(R.id.season_title);
        Intrinsics.checkNotNullExpressionValue(season_title, "viewHolder.season_title");
        season_title.setText(this.season.title);
        LinearLayout season_container = (LinearLayout) viewHolder.itemView.findViewById(R.id.season_container);
        // The season's color becomes the background of the whole header row.
        final int color = this.season.color;
        season_container.setBackgroundColor(color);

        ToggleButton watched_toggle = (ToggleButton) viewHolder.itemView.findViewById(R.id.watched_toggle);
        // The toggle's listener gets this item, the holder and the same live results used for
        // progress.
        watched_toggle.setOnClickListener(new ItemClickListener(1, this, viewHolder, results));
        ExpandableGroup expandableGroup = this.expandableGroup;
        if (expandableGroup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("expandableGroup");
            throw null;
        }
        // The icon turns between 0 and 180 degrees depending on whether the group is expanded.
        if (expandableGroup.isExpanded()) {
            ImageView icon = (ImageView) viewHolder.itemView.findViewById(R.id.icon);
            Intrinsics.checkNotNullExpressionValue(icon, "viewHolder.icon");
            icon.setRotation(0.0f);
        } else {
            ImageView icon = (ImageView) viewHolder.itemView.findViewById(R.id.icon);
            Intrinsics.checkNotNullExpressionValue(icon, "viewHolder.icon");
            icon.setRotation(180.0f);
        }

        ((LinearLayout) viewHolder.itemView.findViewById(R.id.season_container)).setOnClickListener(new ActionClickListener(3, this, viewHolder));
    }

    @Override
    public int getLayout() {
        return R.layout.row_item_showdetail_season;
    }

    @Override
    public void unbind(GroupieViewHolder viewHolder) {
        // The listener is taken off when the row lets go of its holder; the next bind registers it again.
        stopListening();
        super.unbind(viewHolder);
    }

    /**
     * Removes the listener only when both fields are set, then clears both, so calling it on a
     * fresh item or twice in a row does nothing extra.
     */
    private void stopListening() {
        if (this.listenedResults != null && this.listener != null) {
            this.listenedResults.removeChangeListener(this.listener);
        }
        this.listener = null;
        this.listenedResults = null;
    }

    /**
     * Only locale and the empty episodes list are derived here; the other arguments are stored
     * without null checks, and bind rejects a null realm or season.
     */
    public SeasonItem(Realm realm, EpisodeSyncManager tvMazeUser, CompositeDisposable compositeDisposable, FirebaseAnalytics firebaseAnalytics, SeasonData season) {
        this.realm = realm;
        this.tvMazeUser = tvMazeUser;
        this.compositeDisposable = compositeDisposable;
        this.firebaseAnalytics = firebaseAnalytics;
        this.season = season;
        this.locale = Locale.getDefault();
        this.episodes = new ArrayList();
    }

    /**
     * Two counts drive the row: count is the number of watched records in the live results, and
     * airedCount the number of kept episodes whose air time is before their fetchedAt.
     */
    public final void updateProgress(RealmResults<app.data.model.Episode2> episodes, GroupieViewHolder viewHolder) {
        int count;
        IntProgression indices = RangesKt.until(0, episodes.size());
        // For zero results count ends at 0 whichever branch runs, since the loop then has no
        // indices to visit.
        if (indices instanceof Collection && ((Collection) indices).isEmpty()) {
            count = 0;
        } else {
            count = 0;
            Iterator iterator = indices.iterator();

            while (true) {
                IntIterator indexIterator = (IntIterator) iterator;
                if (!indexIterator.hasNext()) {
                    break;
                }
                Object episode = episodes.get(indexIterator.nextInt());
                if (episode == null) {
                    // A null element in the results fails with a null-pointer error rather than
                    // being skipped.
                    Intrinsics.throwNpe();
                    throw null;
                }
                // count is only incremented for watched records; the negative check stops it if it
                // ever wraps past Integer.MAX_VALUE.
                if (((app.data.model.Episode2) episode).isWatched() && ++count < 0) {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
        }

        // Collected episodes that have already aired
        int airedCount = 0;
        Iterator<Episode2> episodeIterator = this.episodes.iterator();

        while (episodeIterator.hasNext()) {
            Episode2 episode = episodeIterator.next();
            // An empty airstamp never counts as aired. The airstamp's offset is parsed and then
            // dropped, so e.g. 21:00+02:00 is compared with fetchedAt as 21:00. A stamp without an
            // offset throws DateTimeParseException.
            boolean hasAirdate = episode.getAirstampOrEmpty().length() > 0;
            // The comparison is against the episode's own fetchedAt, not the current clock, so
            // aired means aired as of that fetch.
            if (hasAirdate ? LocalDateTime.parse(episode.getAirstamp(), DateTimeFormatter.ISO_OFFSET_DATE_TIME).isBefore(episode.fetchedAt) : false) {
                airedCount++;
            }
        }

        ProgressBar season_progressbar_watched = (ProgressBar) viewHolder.itemView.findViewById(R.id.season_progressbar_watched);
        Intrinsics.checkNotNullExpressionValue(season_progressbar_watched, "viewHolder.season_progressbar_watched");
        // The bar spans all episode records of the season in the realm, which can differ from the
        // number of kept SeasonData episodes.
        season_progressbar_watched.setMax(episodes.size());
        ProgressBar season_progressbar_watched_progress = (ProgressBar) viewHolder.itemView.findViewById(R.id.season_progressbar_watched);
        Intrinsics.checkNotNullExpressionValue(season_progressbar_watched_progress, "viewHolder.season_progressbar_watched");
        season_progressbar_watched_progress.setProgress(count);
        ToggleButton watched_toggle;
        // Branch order decides the toggle. No watched and no aired episodes clears it first, so an
        // empty season stays unchecked even though count equals size. Otherwise all watched, or
        // watched equal to aired, checks it. Example: 10 records and 4 aired with 4 watched checks
        // it; 3 watched leaves it clear.
        if (count == 0 && airedCount == 0) {
            watched_toggle = (ToggleButton) viewHolder.itemView.findViewById(R.id.watched_toggle);
            Intrinsics.checkNotNullExpressionValue(watched_toggle, "viewHolder.watched_toggle");
            watched_toggle.setChecked(false);
        } else if (count == episodes.size()) {
            watched_toggle = (ToggleButton) viewHolder.itemView.findViewById(R.id.watched_toggle);
            Intrinsics.checkNotNullExpressionValue(watched_toggle, "viewHolder.watched_toggle");
            watched_toggle.setChecked(true);
        } else if (count == airedCount) {
            watched_toggle = (ToggleButton) viewHolder.itemView.findViewById(R.id.watched_toggle);
            Intrinsics.checkNotNullExpressionValue(watched_toggle, "viewHolder.watched_toggle");
            watched_toggle.setChecked(true);
        } else {
            watched_toggle = (ToggleButton) viewHolder.itemView.findViewById(R.id.watched_toggle);
            Intrinsics.checkNotNullExpressionValue(watched_toggle, "viewHolder.watched_toggle");
            watched_toggle.setChecked(false);
        }

        TextView season_watched = (TextView) viewHolder.itemView.findViewById(R.id.season_watched);
        Intrinsics.checkNotNullExpressionValue(season_watched, "viewHolder.season_watched");

        Locale locale = this.locale;
        Intrinsics.checkNotNullExpressionValue(locale, "locale");
        // The label shows watched over all records, e.g. 4 of 10 gives "4/10", not watched over
        // aired.
        String format = "%d/%d";
        Object[] formatArgs = new Object[]{count, episodes.size()};
        String watchedPerAired = String.format(locale, format, Arrays.copyOf(formatArgs, formatArgs.length));
        Intrinsics.checkNotNullExpressionValue(watchedPerAired, "java.lang.String.format(locale, format, *args)");
        season_watched.setText(watchedPerAired);
    }
}
