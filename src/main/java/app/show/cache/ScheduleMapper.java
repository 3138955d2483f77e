/*
 * Turns one day's combined schedule, a pair of a show list and a day offset, into a DiscoverDay
 * ready for display. The list is deduplicated by show name, narrowed to shows of weight 60 or more
 * that have no row in the local Realm database, filtered by the genre flags of the settings, then
 * sorted. The offset, counted from the settings' today, gives both a short date string and a label
 * that reads today, tomorrow or a weekday name. The Realm lookup runs on whichever thread calls
 * apply, with one default instance opened and closed per qualifying show.
 */
package app.show.cache;

import android.content.Context;
import android.util.Pair;

import app.data.model.ShowListRealm;
import app.discover.model.DiscoverDay;

import com.fendania.nextepisode.network.models.tvmaze.shows.ShowItem;

import io.realm.RealmQuery;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import unnamed.ShowComparator;
import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.internal.Intrinsics;
import kotlin.io.CloseableKt;
import io.realm.Realm;
import kotlin.collections.CollectionsKt;

public final class ScheduleMapper<T, R> implements Function<T, R> {
    /**
     * Supplies the genre flags, the base date and the context used for labels; it is read on every
     * apply call.
     */
    public final ScheduleSettings filters;

    @Override
    public final Object apply(Object obj) {
        // pair.first is the show list, US entries first when two lists were merged, and
        // pair.second is the day offset.
        Pair pair = (Pair) obj;
        ArrayList arrayList = new ArrayList();
        Collection list = (Collection) pair.first;
        Intrinsics.checkNotNullExpressionValue(list, "pair.first");
        arrayList.addAll(0, list);
        HashSet hashSet = new HashSet();
        ArrayList arrayList2 = new ArrayList();
        for (Object obj2 : arrayList) {
            // HashSet.add returns false for a name already seen, so only the first item with each
            // name survives; a show found in both the US and the local list keeps its US entry.
            if (hashSet.add(((ShowItem) obj2).getShow().getName())) {
                arrayList2.add(obj2);
            }
        }
        ArrayList arrayList3 = new ArrayList();
        for (Object obj3 : arrayList2) {
            ShowItem show = (ShowItem) obj3;
            // Keep popular shows that are not stored in the database yet
            boolean notStored = false;
            // Shows of weight below 60 are dropped, since notStored stays false; a show of weight
            // 60 passes only if no stored row matches it.
            if (show.getShow().getWeight() >= 60) {
                // The id is parsed and turned back into a string, so "0042" is looked up as "42";
                // an id that is not a number throws NumberFormatException out of apply.
                int showId = Integer.parseInt(show.getShow().getId());
                // Each qualifying show opens its own default Realm instance for one query.
                Realm realm = Realm.getDefaultInstance();
                boolean stored;
                try {
                    Intrinsics.checkNotNullExpressionValue(realm, "realm");
                    RealmQuery query = realm.where(ShowListRealm.class);
                    Intrinsics.checkNotNullExpressionValue(query, "this.where(T::class.java)");
                    query.equalTo("showId", String.valueOf(showId));
                    stored = (ShowListRealm) query.findFirst() != null;
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        CloseableKt.closeFinally(realm, th);
                    }
                }
                // Success path: the instance is closed here, before the result is used.
                CloseableKt.closeFinally(realm, null);
                notStored = !stored;
            }
            if (notStored) {
                arrayList3.add(obj3);
            }
        }
        ArrayList arrayList4 = new ArrayList();
        for (Object obj4 : arrayList3) {
            ShowItem show2 = (ShowItem) obj4;
            ScheduleSettings settings = this.filters;
            // A null settings object ends the mapping with a NullPointerException; when every flag
            // is false, no show passes and the day's list comes out empty.
            if (settings == null) {
                throw null;
            } else if (!show2.getShow().getGenres().isEmpty()
                    && (settings.filterAction && show2.getShow().getGenres().contains("Action")
                    || settings.filterAdventure && show2.getShow().getGenres().contains("Adventure")
                    || settings.filterAnime && show2.getShow().getGenres().contains("Anime")
                    || settings.filterChildren && show2.getShow().getGenres().contains("Children")
                    || settings.filterComedy && show2.getShow().getGenres().contains("Comedy")
                    || settings.filterCrime && show2.getShow().getGenres().contains("Crime")
                    || settings.filterDiy && show2.getShow().getGenres().contains("DIY")
                    || settings.filterDrama && show2.getShow().getGenres().contains("Drama")
                    || settings.filterEspionage && show2.getShow().getGenres().contains("Espionage")
                    || settings.filterFamily && show2.getShow().getGenres().contains("Family")
                    || settings.filterFantasy && show2.getShow().getGenres().contains("Fantasy")
                    || settings.filterFood && show2.getShow().getGenres().contains("Food")
                    || settings.filterHistory && show2.getShow().getGenres().contains("History")
                    || settings.filterHorror && show2.getShow().getGenres().contains("Horror")
                    || settings.filterLegal && show2.getShow().getGenres().contains("Legal")
                    || settings.filterMedical && show2.getShow().getGenres().contains("Medical")
                    || settings.filterMusic && show2.getShow().getGenres().contains("Music")
                    || settings.filterMystery && show2.getShow().getGenres().contains("Mystery")
                    || settings.filterNature && show2.getShow().getGenres().contains("Nature")
                    || settings.filterRomance && show2.getShow().getGenres().contains("Romance")
                    || settings.filterScienceFiction && show2.getShow().getGenres().contains("Science-Fiction")
                    || settings.filterSports && show2.getShow().getGenres().contains("Sports")
                    || settings.filterSupernatural && show2.getShow().getGenres().contains("Supernatural")
                    || settings.filterThriller && show2.getShow().getGenres().contains("Thriller")
                    || settings.filterTravel && show2.getShow().getGenres().contains("Travel")
                    || settings.filterWar && show2.getShow().getGenres().contains("War")
                    || settings.filterWestern && show2.getShow().getGenres().contains("Western"))
                    || settings.filterNoGenre && show2.getShow().getGenres().isEmpty()) {
                // A show is kept only when at least one of its genres has its flag set. Matching
                // is by exact, case-sensitive name, such as "Science-Fiction". Shows with no
                // genres are kept when the no-genre flag is set.
                arrayList4.add(obj4);
            }
        }
        // sortedWith builds a new list ordered by a show comparator built with argument 5; the
        // filtered list itself is untouched.
        List l = CollectionsKt.sortedWith(arrayList4, new ShowComparator<>(5));
        // The pattern gives a short weekday name, the day of month without padding and a short
        // month name, in the default locale.
        String format = this.filters.today.plusDays(((Number) pair.second).intValue()).format(DateTimeFormatter.ofPattern("eee d MMM"));
        int intValue = ((Number) pair.second).intValue();
        // The ISO form of the same day feeds the weekday label worked out below.
        String format2 = this.filters.today.plusDays(((Number) pair.second).intValue()).format(DateTimeFormatter.ISO_LOCAL_DATE);
        Intrinsics.checkNotNullExpressionValue(format2, "today.plusDays(pair.seco\u2026                        )");
        Context context = this.filters.context;
        if (context == null) {
            Intrinsics.checkNotNullParameter(context, "context");
            throw null;
        } else if (format2.length() == 0) {
            format2 = "";
        } else {
            LocalDate parse = LocalDate.parse(format2, DateTimeFormatter.ISO_LOCAL_DATE);
            Intrinsics.checkNotNullExpressionValue(parse, "LocalDate.parse(airdate,\u2026Formatter.ISO_LOCAL_DATE)");
            DayOfWeek dayOfWeek = parse.getDayOfWeek();
            Intrinsics.checkNotNullExpressionValue(dayOfWeek, "day");
            // getValue runs from 1 for Monday to 7 for Sunday.
            int value = dayOfWeek.getValue();
            // The label compares against the current date read here, not the today stored in the
            // settings, and only weekdays are compared, so an offset of 7 also matches today's
            // weekday.
            LocalDate now = LocalDate.now();
            Intrinsics.checkNotNullExpressionValue(now, "LocalDate.now()");
            DayOfWeek dayOfWeek2 = now.getDayOfWeek();
            Intrinsics.checkNotNullExpressionValue(dayOfWeek2, "LocalDate.now()\n            .dayOfWeek");
            int value2 = dayOfWeek2.getValue();
            if (value == value2) {
                format2 = context.getString(com.fendania.nextepisode.R.string.today);
            } else if (value == value2 % 7 + 1) {
                format2 = context.getString(com.fendania.nextepisode.R.string.tomorrow);
            } else {
                // Days further out get their full weekday name in the default locale.
                format2 = DayOfWeek.of(value).getDisplayName(TextStyle.FULL, Locale.getDefault());
            }
            Intrinsics.checkNotNullExpressionValue(format2, "when (day) {\n           \u2026tDefault())\n            }");
        }
        Intrinsics.checkNotNullExpressionValue(format, "convertAirdate");
        // The day number is one-based: offset 0 becomes 1, offset 2 becomes 3.
        return new DiscoverDay(intValue + 1, format2, format, l);
    }

    public ScheduleMapper(ScheduleSettings scheduleSettings) {
        this.filters = scheduleSettings;
    }
}
