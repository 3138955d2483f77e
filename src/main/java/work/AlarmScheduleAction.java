/*
 * Runs as an RxJava Action for one show and uses the AlarmJobWorker for its AlarmManager, its
 * notification intents and its application context. It works out when the next episode airs. Only
 * while the device's local clock is still earlier than one hour before that time does it look up
 * the show's ShowListRealm row, once for each alarm, and register a foreground-service
 * PendingIntent for each alarm whose lookup allows it. A show with no next episode does nothing.
 */
package work;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.fendania.nextepisode.network.work.AlarmJobWorker;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.reactivex.rxjava3.functions.Action;

import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.TimeZone;

import app.model.NextEpisode;
import app.model.Show2;
import app.data.model.ShowListRealm;
import app.util.DateUtils;

import kotlin.io.CloseableKt;

/**
 * Schedules alarms one hour before and one hour after the next episode of a show airs,
 * each only if notifications are enabled for the show. If the episode has an airstamp,
 * it is converted to the device's time zone.
 */
public final class AlarmScheduleAction implements Action {
    public final Show2 show;
    public final AlarmJobWorker worker;

    public AlarmScheduleAction(AlarmJobWorker worker, Show2 show) {
        this.worker = worker;
        this.show = show;
    }

    @Override
    public final void run() {
        AlarmJobWorker worker = this.worker;
        NextEpisode nextEpisode = this.show.getNextEpisode();
        if (nextEpisode != null) {
            OffsetDateTime episodeAirTime;
            // Only a non-empty airstamp is parsed; OffsetDateTime.parse expects ISO-8601 text with
            // an offset and throws DateTimeParseException otherwise.
            if (nextEpisode.getAirstampOrEmpty().length() > 0) {

                // Uses the device's timezone to determine when to run the alarm vs UTC
                OffsetDateTime stampTime = OffsetDateTime.parse(nextEpisode.getAirstamp());

                TimeZone timeZone = TimeZone.getDefault();

                // The conversion keeps the same instant, so the alarm millis computed later are
                // unchanged; it matters only for the comparison below with LocalDateTime.now(),
                // which uses device-local time. For example, 20:00+00:00 on a +02:00 device
                // becomes 22:00+02:00.
                episodeAirTime = stampTime.atZoneSameInstant(ZoneId.of(timeZone.getID()))
                        .toOffsetDateTime();
            } else {

                // Without an airstamp, the current time in UTC is used
                episodeAirTime = OffsetDateTime.of(LocalDateTime.now(), ZoneOffset.UTC);
            }
            Show2 show = this.show;
            DateUtils dateUtils = DateUtils.INSTANCE;
            LocalDateTime clock = LocalDateTime.now();
            // The two conditions together hold exactly when the clock is strictly earlier than the
            // point one hour before airing. Without an airstamp the air time is the current
            // moment, so that point has already passed and no alarm is set.
            if (clock.isBefore(episodeAirTime.minusHours(1).toLocalDateTime()) &&
                            !clock.isAfter(episodeAirTime.minusHours(1).toLocalDateTime())) {
                int showId = show.getShowId();
                // The lookup matches showId as a string. closeFinally gets the thrown error before
                // it is rethrown, or null on normal completion.
                Realm realm = Realm.getDefaultInstance();
                boolean enabled;
                try {
                    RealmQuery query = realm.where(ShowListRealm.class);
                    query.equalTo("showId", String.valueOf(showId));
                    ShowListRealm result = (ShowListRealm) query.findFirst();
                    // A show with no ShowListRealm row counts as enabled.
                    enabled = result != null ? result.isNotificationsEnabled() : true;
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        CloseableKt.closeFinally(realm, e);
                    }
                }
                CloseableKt.closeFinally(realm, null);

                if (enabled) {
                    // The message is built but not output
                    new StringBuilder("Setting alarm for BEFORE ").append(show.getName()).append(" at ")
                            .append(episodeAirTime.minusHours(1L)).toString();
                    AlarmManager alarmManager = worker.alarmManager;

                    long timeInMillis = episodeAirTime
                            .minusHours(1L)
                            .toInstant()
                            .toEpochMilli();

                    // Request code is the show id followed by 0 before airing and 1 after airing
                    String reqCode = String.valueOf(show.getShowId()) + "0";
                    Intent intent = worker.createNotificationIntent(false, show);
                    // With FLAG_UPDATE_CURRENT, a pending intent that has the same request code is
                    // reused and its extras are replaced, and AlarmManager replaces an earlier
                    // alarm for an equal PendingIntent, so rescheduling a show overwrites its
                    // alarms. Show id 123 gives request code 1230. Ids from 214748365 upward
                    // produce a string beyond the int range, and parseInt throws.
                    PendingIntent pendingIntent = PendingIntent.getForegroundService(
                            worker.getApplicationContext(), Integer.parseInt(reqCode), intent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    // Type 0 is AlarmManager.RTC_WAKEUP, a wall-clock time that wakes the device.
                    // setExact fires at the given millisecond, unlike the after-air alarm below.
                    alarmManager.setExact(
                            0, timeInMillis,
                            pendingIntent);
                } else {
                    new StringBuilder("NOT Setting alarm for BEFORE ").append(show.getName()).append(" at ")
                            .append(episodeAirTime.minusHours(1L)).append(" as notifications disabled").toString();
                }

                // The notification setting is read again from a fresh Realm instance for the
                // after-air alarm, so the two alarms are decided separately.
                int showId2 = show.getShowId();
                Realm realm2 = Realm.getDefaultInstance();

                boolean enabled2;
                try {
                    RealmQuery query = realm2.where(ShowListRealm.class);
                    query.equalTo("showId", String.valueOf(showId2));
                    ShowListRealm result = (ShowListRealm) query.findFirst();
                    enabled2 = result != null ? result.isNotificationsEnabled() : true;
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        CloseableKt.closeFinally(realm2, e);
                    }
                }
                CloseableKt.closeFinally(realm2, null);

                if (enabled2) {
                    new StringBuilder("Setting alarm for AFTER ").append(show.getName()).append(" at ")
                            .append(episodeAirTime.plusHours(1L)).toString();
                    AlarmManager alarmManager = worker.alarmManager;

                    long timeInMillis = episodeAirTime
                            .plusHours(1L)
                            .toInstant()
                            .toEpochMilli();

                    // For show 123 this gives request code 1231, which keeps this PendingIntent
                    // distinct from the before-air one, so neither replaces the other.
                    String reqCode = String.valueOf(show.getShowId()) + "1";
                    Intent intent = worker.createNotificationIntent(true, show);
                    PendingIntent pendingIntent = PendingIntent.getForegroundService(
                            worker.getApplicationContext(), Integer.parseInt(reqCode), intent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                    // set lets the system defer delivery to batch alarms, so the after-air alarm
                    // may fire later than the hour mark.
                    alarmManager.set(0, timeInMillis, pendingIntent);
                } else {
                    new StringBuilder("NOT Setting alarm for AFTER ").append(show.getName()).append(" at ")
                            .append(episodeAirTime.plusHours(1L)).append(" as notifications disabled").toString();
                }
            }
        }

        return;
    }
}
