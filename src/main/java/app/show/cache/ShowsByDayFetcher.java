package app.show.cache;

import com.fendania.nextepisode.network.models.tvmaze.shows.ShowItem;

import java.util.List;
import java.util.Objects;

import unnamed.PairCombiner;

public final class ShowsByDayFetcher<T, R> implements n0.a.a.e.d {
    public final ScheduleSettings repository;

    @Override
    public final Object a(Object obj) {
        Integer num2 = (Integer) obj;
        ScheduleSettings scheduleSettings = this.repository;
        p0.q.b.g.b(num2, "i");
        int intValue = num2;
        n0.a.a.b.e result;
        // The US schedule is always fetched; any other country fetches the US schedule and its own
        // as well.
        if (p0.q.b.g.a(scheduleSettings.countryCode, "US")) {
            n0.a.a.b.e n = scheduleSettings.fetchShowsForDate(intValue, "US").n(scheduleSettings.schedulers.io);
            p0.q.b.g.b(n, "networkCallTV(i, DEFAULT\u2026ubscribeOn(schedulers.io)");
            // The day offset travels with the schedule so the later mapping knows which day the
            // list belongs to.
            n0.a.a.b.e h = n0.a.a.b.e.h(intValue);
            p0.q.b.g.b(h, "Observable.just(i)");
            result = n0.a.a.b.e.a(n, h, new PairCombiner<>(0));
            p0.q.b.g.b(result, "Observable.combineLatest\u2026ombineFunction(t1, t2) })");
        } else {
            // The first source still asks for "US" here; the locale country is a separate, second
            // request.
            n0.a.a.b.e<n0.a.a.b.k<List<ShowItem>>> n2 = scheduleSettings.fetchShowsForDate(intValue, "US").n(scheduleSettings.schedulers.io);
            p0.q.b.g.b(n2, "networkCallTV(i, DEFAULT\u2026ubscribeOn(schedulers.io)");
            String str = scheduleSettings.countryCode;
            p0.q.b.g.b(str, "localeCountry");
            n0.a.a.b.e<n0.a.a.b.k<List<ShowItem>>> n3 = scheduleSettings.fetchShowsForDate(intValue, str).n(scheduleSettings.schedulers.io);
            p0.q.b.g.b(n3, "networkCallTV(i, localeC\u2026ubscribeOn(schedulers.io)");
            n0.a.a.b.e h = n0.a.a.b.e.h(intValue);
            p0.q.b.g.b(h, "Observable.just(i)");
            ThreeSourceCombiner combiner = new ThreeSourceCombiner<>();
            // Checked before combining so a missing source fails here with a named message, not
            // later inside the stream.
            Objects.requireNonNull(n2, "source1 is null");
            Objects.requireNonNull(n3, "source2 is null");
            Objects.requireNonNull(h, "source3 is null");
            Objects.requireNonNull(combiner, "combiner is null");
            // Three sources combine: the US list, the local list, then the day offset, in this
            // order.
            result = n0.a.a.b.e.b(new n0.a.a.b.f[]{n2, n3, h}, new n0.a.a.f.b.b<>(combiner), n0.a.a.b.d.a);
            p0.q.b.g.b(result, "Observable.combineLatest\u2026neFunction(t1, t2, t3) })");
        }
        return result;
    }

    public ShowsByDayFetcher(ScheduleSettings scheduleSettings) {
        this.repository = scheduleSettings;
    }
}
