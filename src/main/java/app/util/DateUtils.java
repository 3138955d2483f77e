/*
 * Converts airstamp strings to the device's local time and turns minute counts into short day,
 * hour and minute text using localized unit strings.
 */
package app.util;

import android.content.Context;

import com.fendania.nextepisode.R;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;

public abstract class DateUtils {

    public static final DateUtils INSTANCE = null;
    /**
     * Captured once when the class loads, so this value does not move forward while the process
     * runs.
     */
    public static final LocalDateTime now = LocalDateTime.now();

    /**
     * A null airstamp throws. The string must parse as an ISO offset date-time, but only its date
     * and time fields are kept: they are read as UTC and then shifted to the default zone. For
     * example, a time of 20:00 becomes 22:00 in a zone two hours ahead of UTC.
     */
    public static final LocalDateTime toLocalTime(String airstamp) {
        if (airstamp == null) {
            Intrinsics.checkNotNullParameter(airstamp, "airstamp");
            throw null;
        }
        LocalDateTime parsed = LocalDateTime.parse(airstamp, DateTimeFormatter.ISO_OFFSET_DATE_TIME);
        ZonedDateTime utcTime = parsed.atZone(ZoneId.of("UTC"));
        TimeZone defaultZone = TimeZone.getDefault();
        Intrinsics.checkExpressionValueIsNotNull(defaultZone, "TimeZone.getDefault()");
        LocalDateTime localDateTime = utcTime.withZoneSameInstant(ZoneId.of(defaultZone.getID())).toLocalDateTime();
        Intrinsics.checkExpressionValueIsNotNull(localDateTime, "LocalDateTime.parse(\n   …       .toLocalDateTime()");
        return localDateTime;
    }

    // Formats a duration given in minutes as days, hours and minutes.
    public static final String formatRuntime(int minutesTotal, Context context) {
        // Example: 1565 minutes gives 1565 / 60 / 24 = 1 day, 1565 / 60 % 24 = 2 hours and 1565 %
        // 60 = 5 minutes, so the text is 1, dayShort, a space, 2, hourShort, a space, 5,
        // minsShorter.
        int days = minutesTotal / 60 / 24;
        int hours = minutesTotal / 60 % 24;
        int minutes = minutesTotal % 60;
        String str = "";
        if (days > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(str);
            sb.append(String.valueOf(days));
            sb.append(context.getString(R.string.dayShort));
            sb.append(' ');
            str = sb.toString();
        }
        if (hours > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(str);
            sb.append(String.valueOf(hours));
            sb.append(context.getString(R.string.hourShort));
            sb.append(' ');
            str = sb.toString();
        }
        // Parts that are zero are left out. When minutes is zero the result ends with a trailing
        // space, and an input of 0 or less returns an empty string.
        if (minutes > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(str);
            sb.append(String.valueOf(minutes));
            sb.append(context.getString(R.string.minsShorter));
            return sb.toString();
        }
        return str;
    }


}
