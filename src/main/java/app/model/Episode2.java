/*
 * Realm-stored episode record with a static search for the next episode still to air. Persisted
 * fields are filled through setters in the constructor, while fields marked @Ignore, such as
 * watched and synced, live only on the in-memory object. findNextEpisode walks a list in order,
 * converts each UTC airstamp to device-local time, compares it with appStartTime and copies the
 * first later episode into a NextEpisode. findById looks an episode up by its primary key.
 */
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

import com.google.firebase.perf.FirebasePerformance;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

public class Episode2 extends RealmObject {

    public static final Episode2 EMPTY = null;

    /**
     * Null like EMPTY; the static members are reached through it as Episode2.Companion.
     */
    public static final Episode2 Companion = null;

    /**
     * Realm primary key; findById queries it through the literal field name "id", so a rename must
     * update that string too.
     */
    @PrimaryKey
    public int id;

    public int showId;

    public String url;

    public String name;

    public int season;

    public int number;

    /**
     * Parsed with ISO_OFFSET_DATE_TIME and read as UTC; null or empty means the air time is
     * unknown, so the episode is skipped or formatted as empty.
     */
    public String airstamp;

    public int runtime;

    public String smallImageUrl;

    public String summary;

    public String bigImageUrl;

    @Ignore
    public boolean watched;

    @Ignore
    public int index;

    @Ignore
    public boolean spacer;

    @Ignore
    public boolean synced;

    /**
     * Stamped in the constructor and not stored by Realm.
     */
    @Ignore
    public final LocalDateTime fetchedAt;

    /**
     * Captured once when the class is initialized, so findNextEpisode measures later against that
     * moment, not the time of the call; an episode airing between class load and the call still
     * counts as upcoming.
     */
    public static final LocalDateTime appStartTime = LocalDateTime.now();

    /**
     * Returns the first episode airing after the app was started, or null when there is none.
     */
    public static final NextEpisode findNextEpisode(RealmList<Episode2> episodes) {
        // Both return paths stop the trace; any new exit must also call stop.
        Trace trace = FirebasePerformance.startTrace("EpisodeDBFindNextEpisode");
        if(!episodes.isEmpty()) {
            Iterator<Episode2> iterator = episodes.iterator();
            Episode2 next;
            boolean airsLater;
            // Ends when the iterator runs dry, leaving next null, or at the first entry whose
            // local air time is after appStartTime; entries without an airstamp count as not
            // later.
            do {
                if(!iterator.hasNext()) {
                    next = null;
                    break;
                }

                next = iterator.next();
                String airstamp = next.getAirstamp();
                airsLater = false;
                if(airstamp != null && airstamp.length() != 0) {
                    // Airstamps are stored in UTC; compare them in the device's time zone
                    ZonedDateTime utcTime = LocalDateTime.parse(next.getAirstamp(), DateTimeFormatter.ISO_OFFSET_DATE_TIME).atZone(ZoneId.of("UTC"));
                    TimeZone zone = TimeZone.getDefault();
                    // isAfter is strict, so an episode airing exactly at appStartTime is passed
                    // over.
                    airsLater = utcTime.withZoneSameInstant(ZoneId.of(zone.getID())).toLocalDateTime().isAfter(appStartTime);
                }
            }
            while(!airsLater);

            // After the loop next is null only when no later episode exists, giving null; url and
            // runtime are not copied into NextEpisode.
            NextEpisode result = (next != null ? next.getAirstamp() : null) != null
                    ? new NextEpisode(next.getId(), next.getShowId(), next.getName(), next.getSeason(), next.getNumber(), next.getAirstamp(), next.getSmallImageUrl(), next.getBigImageUrl(), next.getSummary())
                    : null;
            trace.stop();
            return result;
        }

        trace.stop();
        return null;
    }

    /**
     * Empty when there is no airstamp; otherwise the local time from DateUtils.toLocalTime is
     * shown as an unpadded day, abbreviated month name and two-digit year after a literal
     * apostrophe, which '' produces in the pattern.
     */
    public final String formatAirdate() {
        String formatted;
        if(this.getAirstampOrEmpty().length() > 0) {
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("d MMM ''yy");
            String airstamp = this.getAirstamp();
            formatted = DateUtils.toLocalTime(airstamp).format(formatter);
        }
        else {
            formatted = "";
        }

        return formatted;
    }

    public final String getAirstampOrEmpty() {
        String airstamp = this.getAirstamp();
        if(airstamp == null) {
            airstamp = "";
        }

        return airstamp;
    }

    public String getAirstamp() {
        return this.airstamp;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    public int getSeason() {
        return season;
    }

    public int getShowId() {
        return showId;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public String getSummary() {
        return summary;
    }

    public String getUrl() {
        return url;
    }

    public int getRuntime() {
        return runtime;
    }

    public void setAirstamp(String value) {
        this.airstamp = value;
    }

    public void setBigImageUrl(String value) {
        this.bigImageUrl = value;
    }

    /**
     * Each set bit of defaultsMask replaces the matching parameter with its default value.
     */
    public Episode2(int id, int showId, String url, String name, int season, int number, String airStamp, int runTime, String smallImageUrl, String bigImageUrl, String summary, int index, boolean spacer, boolean watched, int defaultsMask) {
        // Mask bits follow parameter order, one bit each: 0x41 sets the bits for id and airStamp,
        // so id becomes 0 and airStamp "" while the rest keep the passed values.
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
        index = (defaultsMask & 0x800) != 0 ? 0 : index;
        // Booleans default to false, so a set bit forces false and a clear bit keeps the argument.
        spacer = spacer && (defaultsMask & 0x1000) == 0;
        watched = watched && (defaultsMask & 0x2000) == 0;

        this.setId(id);
        this.setShowId(showId);
        this.setUrl(url);
        this.setName(name);
        this.setSeason(season);
        this.setNumber(number);
        this.setAirstamp(airStamp);
        this.setRuntime(runTime);
        this.setSmallImageUrl(smallImageUrl);
        this.setBigImageUrl(bigImageUrl);
        this.setSummary(summary);
        this.index = index;
        this.spacer = spacer;
        this.watched = watched;
        this.fetchedAt = LocalDateTime.now();
    }

    public Episode2() {
        // 16383 is 0x3FFF, all fourteen mask bits, so every field takes its default; Realm needs
        // this public no-argument constructor.
        this(0, 0, null, null, 0, 0, null, 0, null, null, null, 0, false, false, 16383);
    }

    /**
     * Matches episodeNumber against the "id" field, not against number.
     */
    public static Episode2 findById(Realm realm, int episodeNumber) {
        // findFirst yields null when no row matches.
        RealmQuery<Episode2> query = realm.where(Episode2.class);

        Integer boxed = episodeNumber;
        query.equalTo("id", boxed);

        return (Episode2) query.findFirst();
    }

    public void markWatched() {
        this.watched = true;
    }

    public void markSynced() {
        this.synced = true;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setId(int value) {
        this.id = value;
    }

    public void setRuntime(int value) {
        this.runtime = value;
    }

    public void setSmallImageUrl(String value) {
        this.smallImageUrl = value;
    }

    public void setSummary(String value) {
        this.summary = value;
    }

    public void setUrl(String value) {
        this.url = value;
    }

    public void setNumber(int value) {
        this.number = value;
    }

    public void setSeason(int value) {
        this.season = value;
    }

    public void setShowId(int value) {
        this.showId = value;
    }
}
