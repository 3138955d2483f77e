/*
 * Realm-stored snapshot of the upcoming episode that Episode2.findNextEpisode picks and copies
 * field by field. Its helpers turn the UTC airstamp into device-local time and build display text
 * from it: a season and episode label from a string resource and a compact countdown measured from
 * DateUtils.now. formatRelativeAirdate and daysUntil first check getAirstampOrEmpty and return an
 * empty string or 0 when there is no airstamp.
 */
package app.model;

import android.content.Context;

import com.fendania.nextepisode.R;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;

import app.util.DateUtils;

import io.realm.RealmObject;

public class NextEpisode extends RealmObject {

    public int id;
    public int showId;
    public String name;
    public int season;
    public int number;
    public String airstamp;
    public String smallImageUrl;
    public String bigImageUrl;
    public String summary;

    public NextEpisode() {
        this(0, 0, "", 0, 0, "", "", "", "");
    }

    /**
     * Converts a UTC airstamp to the device's local date and time.
     */
    public final LocalDateTime toLocalDateTime(String airstamp) {
        // Same conversion as in Episode2.findNextEpisode; a null or malformed string throws, so
        // callers check getAirstampOrEmpty first.
        ZonedDateTime utcTime = LocalDateTime.parse(airstamp, DateTimeFormatter.ISO_OFFSET_DATE_TIME).atZone(ZoneId.of("UTC"));
        TimeZone zone = TimeZone.getDefault();
        LocalDateTime localTime = utcTime.withZoneSameInstant(ZoneId.of(zone.getID())).toLocalDateTime();
        return localTime;
    }

    public final String formatEpisodeCount(Context context) {
        Locale locale = Locale.getDefault();
        String format = context.getString(R.string.showlist_nextepisode);
        // Season goes first and number second, so the resource string must take two integer
        // placeholders in that order.
        String formatted = String.format(locale, format, Arrays.copyOf(new Object[]{Integer.valueOf(getSeason()), Integer.valueOf(getNumber())}, 2));
        return formatted;
    }

    /**
     * Picks the coarsest fitting unit: whole years if any, else months, else weeks, else days and
     * hours. The ChronoUnit counts truncate toward zero, so past airdates give negative numbers.
     */
    public final String formatRelativeAirdate(Context context) {
        String label;
        if(getAirstampOrEmpty().length() > 0) {
            String airstamp = getAirstamp();
            LocalDateTime airdate = toLocalDateTime(airstamp);
            long minutes = ChronoUnit.MINUTES.between(DateUtils.now, airdate);
            long hours = ChronoUnit.HOURS.between(DateUtils.now, airdate);
            int days = ((int)ChronoUnit.DAYS.between(DateUtils.now, airdate));
            int weeks = ((int)ChronoUnit.WEEKS.between(DateUtils.now, airdate));
            int months = ((int)ChronoUnit.MONTHS.between(DateUtils.now, airdate));
            int years = ((int)ChronoUnit.YEARS.between(DateUtils.now, airdate));
            Period period = Period.between(DateUtils.now.toLocalDate(), airdate.toLocalDate());
            if(years <= 0) {
                if(months <= 0) {
                    // Also reached by any past airdate within a year, since negative weeks pass
                    // this test; twenty days ago ends in the day branch as "-20" plus dayShort.
                    if(weeks <= 0) {
                        long hoursOfDay = hours % 24;
                        long minutesOfHour = minutes % 60;
                        // DAYS.between counts whole 24-hour spans, so -1 means 24 to 47 hours ago
                        // and 1 means 24 to 47 hours ahead, not the previous or next calendar day.
                        if(days == -1) {
                            label = context.getString(R.string.yesterday);
                        }
                        else if(days == 1 && (hours >= 24 && hours < 48)) {
                            label = context.getString(R.string.tomorrow);
                        }
                        else if(days == 0) {
                            // Under twelve hours ahead: with 0 whole hours, 45 minutes shows "45 "
                            // plus minsShort; 5 hours shows "5" plus hourShort. Past times within
                            // the day have negative remainders and fall to the else branch.
                            if(0 <= hoursOfDay && 11 >= hoursOfDay) {
                                if(((int)hoursOfDay) == 0) {
                                    label = String.valueOf(minutesOfHour) + " " + context.getString(R.string.minsShort);
                                }
                                else {
                                    label = String.valueOf(hoursOfDay) + context.getString(R.string.hourShort);
                                }
                            }
                            else {
                                // Today appears only when airdate equals DateUtils.now exactly;
                                // otherwise 15 hours ahead shows "15" plus hourShort and 3 hours
                                // ago shows "-3".
                                if(airdate.isEqual(DateUtils.now)) {
                                    label = context.getString(R.string.today);
                                }
                                else {
                                    label = String.valueOf(hoursOfDay) + context.getString(R.string.hourShort);
                                }
                            }
                        }
                        else if(hours <= 0) {
                            label = String.valueOf(days) + context.getString(R.string.dayShort);
                        }
                        else {
                            label = String.valueOf(days) + context.getString(R.string.dayShort) + " " + hoursOfDay + context.getString(R.string.hourShort);
                        }
                    }
                    else if(weeks < 4) {
                        // Seventeen days ahead gives weeks 2 and Period days 17, so extraDays is 3
                        // and the label is "2" weekShort, a space, "3" dayShort.
                        int extraDays = period.getDays() - weeks * 7;
                        if(extraDays > 0) {
                            label = String.valueOf(weeks) + context.getString(R.string.weekShort) + " " + extraDays + context.getString(R.string.dayShort);
                        }
                        else {
                            label = String.valueOf(weeks) + context.getString(R.string.weekShort);
                        }
                    }
                    else {
                        label = String.valueOf(weeks) + context.getString(R.string.weekShort);
                    }
                }
                else if(months < 2) {
                    // Period days is the remainder past whole months, so one month and ten days
                    // adds "1" plus weekShort.
                    int extraWeeks = period.getDays() / 7;
                    if(extraWeeks > 0) {
                        label = String.valueOf(months) + context.getString(R.string.monthShort) + " " + extraWeeks + context.getString(R.string.weekShort);
                    }
                    else {
                        label = String.valueOf(months) + context.getString(R.string.monthShort);
                    }
                }
                else {
                    // Only two or more whole months reach this branch, since zero and below went
                    // to the weeks test.
                    label = String.valueOf(months) + context.getString(R.string.monthShort);
                }
            }
            else {
                label = String.valueOf(years) + context.getString(R.string.yearShort);
            }
        }
        else {
            label = "";
        }

        return label;
    }

    public final String getAirstampOrEmpty() {
        String airstamp = this.getAirstamp();
        if(airstamp == null) {
            airstamp = "";
        }

        return airstamp;
    }

    /**
     * ChronoUnit.DAYS.between turns the airdate into a LocalDate, so the count is calendar days
     * from start, ignoring time of day; 0 also comes back when there is no airstamp.
     */
    public final int daysUntil(LocalDate start) {
        return getAirstampOrEmpty().length() > 0 ? ((int)ChronoUnit.DAYS.between(start, toLocalDateTime(this.getAirstamp()))) : 0;
    }

    public NextEpisode(int id, int showId, String name, int season, int number, String airstamp, String smallImageUrl, String bigImageUrl, String summary) {
        this.setId(id);
        this.setShowId(showId);
        this.setName(name);
        this.setSeason(season);
        this.setNumber(number);
        this.setAirstamp(airstamp);
        this.setSmallImageUrl(smallImageUrl);
        this.setBigImageUrl(bigImageUrl);
        this.setSummary(summary);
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

    public int getSeason() {
        return season;
    }

    public int getNumber() {
        return number;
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

    public void setAirstamp(String value) {
        this.airstamp = value;
    }

    public void setBigImageUrl(String value) {
        this.bigImageUrl = value;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setId(int value) {
        this.id = value;
    }

    public void setSeason(int value) {
        this.season = value;
    }

    public void setNumber(int value) {
        this.number = value;
    }

    public void setShowId(int value) {
        this.showId = value;
    }

    public void setSmallImageUrl(String value) {
        this.smallImageUrl = value;
    }

    public void setSummary(String value) {
        this.summary = value;
    }
}
