/*
 * Holds the state shared by the schedule pipeline: the genre flags that ScheduleMapper tests, the
 * TvMaze service, the io scheduler, the context and a date and country code fixed at construction.
 * fetchShowsForDate builds the request for one day offset and one country, and ShowsByDayFetcher
 * calls it once or twice per offset depending on countryCode. The flags are plain mutable fields,
 * read each time ScheduleMapper tests a show.
 */
package app.show.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.fendania.nextepisode.network.models.tvmaze.shows.ShowItem;

import app.network.tvmaze.TvMazeService;
import app.util.AppRxSchedulers;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import kotlin.jvm.internal.Intrinsics;

public final class ScheduleSettings {
    // Genre filters applied to the schedule
    public boolean filterTravel;
    public boolean filterWar;
    public boolean filterWestern;
    public boolean filterAction;
    public boolean filterAdventure;
    public boolean filterAnime;
    public boolean filterChildren;
    public boolean filterComedy;
    public boolean filterCrime;
    public boolean filterDiy;
    public boolean filterDrama;
    public boolean filterEspionage;
    public boolean filterFamily;
    public boolean filterFantasy;
    public boolean filterFood;
    public boolean filterHistory;
    public boolean filterHorror;
    public boolean filterLegal;
    public boolean filterMedical;
    public boolean filterMusic;
    public boolean filterMystery;
    public boolean filterNature;
    public boolean filterRomance;
    public boolean filterScienceFiction;
    public boolean filterSports;
    public boolean filterSupernatural;
    public boolean filterThriller;
    // Keeps shows that have no genre at all
    public boolean filterNoGenre;
    /**
     * Country of the default locale at construction, such as "US"; ShowsByDayFetcher compares it
     * to "US" to decide whether a second, local schedule is fetched.
     */
    public final String countryCode;
    public final Context context;
    public final SharedPreferences preferences;
    public final AppRxSchedulers schedulers;
    /**
     * Fixed at construction, so every offset counts from the day the settings object was built,
     * even after midnight has passed.
     */
    public final LocalDate today;
    public final TvMazeService tvMazeService;

    public ScheduleSettings(TvMazeService tvMazeService, Context context, AppRxSchedulers appRxSchedulers, SharedPreferences sharedPreferences) {
        this.tvMazeService = tvMazeService;
        this.context = context;
        this.schedulers = appRxSchedulers;
        this.preferences = sharedPreferences;
        this.today = LocalDate.now();
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
        this.countryCode = locale.getCountry();
    }

    /**
     * Takes a day offset and a country code; the result emits one Single that has not run yet, and
     * consumers such as ThreeSourceCombiner subscribe to it later.
     */
    public final Observable<Single<List<ShowItem>>> fetchShowsForDate(int i, String str) {
        TvMazeService service = this.tvMazeService;
        // Offset 0 asks for today, offset 1 for the next day, formatted as an ISO date.
        String format = this.today.plusDays((long) i).format(DateTimeFormatter.ISO_LOCAL_DATE);
        Intrinsics.checkNotNullExpressionValue(format, "today.plusDays(i.toLong(\u2026AL_DATE\n                )");
        Single schedule = service.getSchedule(str, format);
        ArrayList arrayList = new ArrayList();
        if (schedule != null) {
            Objects.requireNonNull(arrayList, "item is null");
            // A failed request yields an empty list in place of an error, so one failed day or
            // country leaves the combined stream running with fewer shows.
            Observable h = Observable.just(schedule.onErrorReturnItem(arrayList));
            Intrinsics.checkNotNullExpressionValue(h, "Observable.just(\n       \u2026em(ArrayList())\n        )");
            return h;
        }
        // A null Single from the service ends here with a NullPointerException.
        throw null;
    }
}
