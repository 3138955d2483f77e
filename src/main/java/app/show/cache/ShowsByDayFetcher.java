/*
 * For a day offset, builds an observable pairing that day's show list with the offset, ready for
 * ScheduleMapper. When the locale country is US one schedule is fetched and joined with the offset
 * by PairCombiner; otherwise the US schedule and the local one are both fetched and merged by
 * ThreeSourceCombiner, US entries first. Each request observable is subscribed on the io scheduler
 * of the settings. For country "GB" and offset 2, the US and GB schedules for today plus 2 are
 * requested and one pair of the merged list and 2 is emitted.
 */
package app.show.cache;

import com.fendania.nextepisode.network.models.tvmaze.shows.ShowItem;

import java.util.List;
import java.util.Objects;

import unnamed.PairCombiner;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import kotlin.jvm.internal.Intrinsics;

public final class ShowsByDayFetcher<T, R> implements Function {
    public final ScheduleSettings repository;

    @Override
    public final Object apply(Object obj) {
        Integer num2 = (Integer) obj;
        ScheduleSettings scheduleSettings = this.repository;
        Intrinsics.checkNotNullExpressionValue(num2, "i");
        int intValue = num2;
        Observable result;
        // areEqual handles null, so a null country code takes the two-request branch.
        if (Intrinsics.areEqual(scheduleSettings.countryCode, "US")) {
            Observable n = scheduleSettings.fetchShowsForDate(intValue, "US").subscribeOn(scheduleSettings.schedulers.io);
            Intrinsics.checkNotNullExpressionValue(n, "networkCallTV(i, DEFAULT\u2026ubscribeOn(schedulers.io)");
            Observable h = Observable.just(intValue);
            Intrinsics.checkNotNullExpressionValue(h, "Observable.just(i)");
            result = Observable.combineLatest(n, h, new PairCombiner<>(0));
            Intrinsics.checkNotNullExpressionValue(result, "Observable.combineLatest\u2026ombineFunction(t1, t2) })");
        } else {
            Observable<Single<List<ShowItem>>> n2 = scheduleSettings.fetchShowsForDate(intValue, "US").subscribeOn(scheduleSettings.schedulers.io);
            Intrinsics.checkNotNullExpressionValue(n2, "networkCallTV(i, DEFAULT\u2026ubscribeOn(schedulers.io)");
            String str = scheduleSettings.countryCode;
            Intrinsics.checkNotNullExpressionValue(str, "localeCountry");
            Observable<Single<List<ShowItem>>> n3 = scheduleSettings.fetchShowsForDate(intValue, str).subscribeOn(scheduleSettings.schedulers.io);
            Intrinsics.checkNotNullExpressionValue(n3, "networkCallTV(i, localeC\u2026ubscribeOn(schedulers.io)");
            Observable h = Observable.just(intValue);
            Intrinsics.checkNotNullExpressionValue(h, "Observable.just(i)");
            ThreeSourceCombiner combiner = new ThreeSourceCombiner<>();
            Objects.requireNonNull(n2, "source1 is null");
            Objects.requireNonNull(n3, "source2 is null");
            Objects.requireNonNull(h, "source3 is null");
            Objects.requireNonNull(combiner, "combiner is null");
            // Each source emits once, so combineLatest calls the combiner once, with the two
            // request Singles that it then waits on.
            result = Observable.combineLatest(n2, n3, h, combiner);
            Intrinsics.checkNotNullExpressionValue(result, "Observable.combineLatest\u2026neFunction(t1, t2, t3) })");
        }
        return result;
    }

    public ShowsByDayFetcher(ScheduleSettings scheduleSettings) {
        this.repository = scheduleSettings;
    }
}
