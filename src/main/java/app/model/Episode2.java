package app.model;

import com.google.firebase.perf.metrics.Trace;

import io.realm.RealmQuery;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Iterator;
import java.util.TimeZone;

import app.util.DateUtils;

import app.episode.db.d0;
import app.episode.db.e1;
import app.episode.db.o0_2;
import n0.b.p1.x;
import app.episode.db.r0_2;

public class Episode2 extends r0_2 implements e1 {

    /**
     * EMPTY is null, not an instance; dereferencing it throws.
     */
    public static final Episode2 EMPTY = null;

    public int episodeId;

    public int showId;

    public String url;

    public String name;

    public int season;

    public int number;

    public String airstamp;

    public int runtime;

    public String smallImageUrl;

    public String summary;

    public String bigImageUrl;

    public boolean watched;

    public final LocalDateTime fetchedAt;

    /**
     * Captured once, when this class is initialized; findNextEpisode compares against this, not
     * the current time.
     */
    public static final LocalDateTime appStartTime = LocalDateTime.now();

    /**
     * Returns the first episode airing after the app was started, or null when there is none.
     */
    public static final NextEpisode findNextEpisode(o0_2<Episode2> episodes) {
        // The trace is stopped on both return paths; keep that when adding returns.
        Trace trace = k0.d.c.w.a.b("EpisodeDBFindNextEpisode");
        if(!episodes.isEmpty()) {
            Iterator<Episode2> iterator = episodes.iterator();
            Episode2 next;
            boolean airsLater;
            // Stops at the first episode in iteration order that airs after appStartTime, so the
            // collection's order decides the result. Null or empty airstamps never match.
            do {
                if(!iterator.hasNext()) {
                    next = null;
                    break;
                }

                next = iterator.next();
                String airstamp = next.m();
                airsLater = false;
                if(airstamp != null && airstamp.length() != 0) {
                    // Airstamps are stored in UTC; compare them in the device's time zone
                    ZonedDateTime utcTime = LocalDateTime.parse(next.m(), DateTimeFormatter.ISO_OFFSET_DATE_TIME).atZone(ZoneId.of("UTC"));
                    TimeZone zone = TimeZone.getDefault();
                    // Strictly after: an airstamp equal to appStartTime is not counted as later.
                    airsLater = utcTime.withZoneSameInstant(ZoneId.of(zone.getID())).toLocalDateTime().isAfter(appStartTime);
                }
            }
            while(!airsLater);

            // Null when no episode airs later. Runtime, url and watched are not carried into
            // NextEpisode.
            NextEpisode result = (next != null ? next.m() : null) != null
                    ? new NextEpisode(next.g(), next.a(), next.i(), next.o(), next.t(), next.m(), next.j(), next.f(), next.l())
                    : null;
            trace.stop();
            return result;
        }

        trace.stop();
        return null;
    }

    public final String formatAirdate() {
        String formatted;
        // The pattern gives the day, the short month name, then an apostrophe and a two-digit
        // year; the doubled quote is a literal apostrophe.
        if(this.getAirstampOrEmpty().length() > 0) {
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("d MMM ''yy");
            String airstamp = this.m();
            formatted = DateUtils.getLocalAirstamp(airstamp).format(formatter);
        }
        else {
            formatted = "";
        }

        return formatted;
    }

    /**
     * Never returns null, so callers can test length() directly.
     */
    public final String getAirstampOrEmpty() {
        String airstamp = this.m();
        if(airstamp == null) {
            airstamp = "";
        }

        return airstamp;
    }

    @Override
    public String m() {
        return this.airstamp;
    }

    @Override
    public String f() {
        return bigImageUrl;
    }

    @Override
    public int g() {
        return episodeId;
    }

    @Override
    public String i() {
        return name;
    }

    @Override
    public int t() {
        return number;
    }

    @Override
    public int o() {
        return season;
    }

    @Override
    public int a() {
        return showId;
    }

    @Override
    public String j() {
        return smallImageUrl;
    }

    @Override
    public String l() {
        return summary;
    }

    @Override
    public String p() {
        return url;
    }

    @Override
    public int d0() {
        return runtime;
    }

    @Override
    public void b(String value) {
        this.airstamp = value;
    }

    @Override
    public void e(String value) {
        this.bigImageUrl = value;
    }

    /**
     * Each set bit of defaultsMask replaces the matching parameter with its default value.
     */
    public Episode2(int id, int showId, String url, String name, int season, int number, String airStamp, int runTime, String smallImageUrl, String bigImageUrl, String summary, int unusedValue, boolean unusedFlag, boolean watched, int defaultsMask) {
        id = (defaultsMask & 0x1) != 0 ? 0 : id;
        showId = (defaultsMask & 0x2) != 0 ? 0 : showId;
        url = (defaultsMask & 0x4) != 0 ? "" : url;
        name = (defaultsMask & 0x8) != 0 ? "" : name;
        season = (defaultsMask & 0x10) != 0 ? 0 : season;
        number = (defaultsMask & 0x20) != 0 ? 0 : number;
        airStamp = (defaultsMask & 0x40) != 0 ? "" : airStamp;
        runTime = (defaultsMask & 0x80) != 0 ? 0 : runTime;
        smallImageUrl = (defaultsMask & 0x100) != 0 ? "" : smallImageUrl;
        bigImageUrl = (defaultsMask & 0x200) != 0 ? "" : bigImageUrl;
        summary = (defaultsMask & 0x400) != 0 ? "" : summary;
        watched = watched && (defaultsMask & 0x2000) == 0;

        // The same q0() call comes before and after the setters when this is an x. Keep all
        // setters between the two calls.
        boolean isProxy = this instanceof x;
        if (isProxy) {
            ((x) this).q0();
        }
        this.d(id);
        this.r(showId);
        this.s(url);
        this.c(name);
        this.q(season);
        this.u(number);
        this.b(airStamp);
        this.G(runTime);
        this.h(smallImageUrl);
        this.e(bigImageUrl);
        this.k(summary);
        this.watched = watched;
        // Set once per instance at construction, independent of airstamp.
        this.fetchedAt = LocalDateTime.now();
        if (isProxy) {
            ((x) this).q0();
        }
    }

    public Episode2() {
        this(0, 0, null, null, 0, 0, null, 0, null, null, null, 0, false, false, 16383);
        if (this instanceof x) {
            ((x) this).q0();
        }
    }

    /**
     * Matches episodeNumber against the "id" field, not against number. realm.a() runs before the
     * query is built.
     */
    public static Episode2 findById(d0 realm, int episodeNumber) {
        realm.a();
        RealmQuery<Episode2> query = new RealmQuery<>(realm, Episode2.class);

        Integer boxed = episodeNumber;
        query.b.a();
        query.b("id", boxed);

        return (Episode2) query.d();
    }

    @Override
    public void c(String value) {
        this.name = value;
    }

    @Override
    public void d(int value) {
        this.episodeId = value;
    }

    @Override
    public void G(int value) {
        this.runtime = value;
    }

    @Override
    public void h(String value) {
        this.smallImageUrl = value;
    }

    @Override
    public void k(String value) {
        this.summary = value;
    }

    @Override
    public void s(String value) {
        this.url = value;
    }

    @Override
    public void u(int value) {
        this.number = value;
    }

    @Override
    public void q(int value) {
        this.season = value;
    }

    @Override
    public void r(int value) {
        this.showId = value;
    }
}
