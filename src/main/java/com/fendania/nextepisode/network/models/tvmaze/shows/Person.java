/*
 * Cast member details with identity fields, links, an optional country, image and gender, and two
 * methods that turn stored ISO dates into display strings. Both formatters read yyyy-MM-dd strings
 * and print day, short month name and year, or a dash when the date is null or empty. The birthday
 * form also appends the age in whole years, measured up to the death date or, when there is none,
 * up to today.
 */
package com.fendania.nextepisode.network.models.tvmaze.shows;

import com.fendania.nextepisode.network.models.tvmaze.person.Country;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Person {
    public final Country country;
    public final String birthday;
    public final String deathday;
    public final String gender;
    public final String id;
    public final Image image;
    public final String name;
    public final String url;

    /**
     * id, url and name are required non-null. country, birthday, deathday, gender and image may be
     * null.
     */
    public Person(String id, String url, String name, Country country, String birthday, String deathday, String gender, Image image) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.id = id;
        this.url = url;
        this.name = name;
        this.country = country;
        this.birthday = birthday;
        this.deathday = deathday;
        this.gender = gender;
        this.image = image;
    }

    // Default-argument constructor: a set bit in mask selects that parameter's default value.
    public Person(String id, String url, String name, Country country, String birthday, String deathday, String gender,
            Image image, int mask, DefaultConstructorMarker marker) {
        // id has no default and is always passed through, so it must be non-null. The other bits
        // map url, name, country, birthday, deathday, gender and image in order, with birthday and
        // gender defaulting to empty strings but deathday to null.
        this(id, (mask & 2) != 0 ? "" : url, (mask & 4) != 0 ? "" : name, (mask & 8) != 0 ? null : country,
                (mask & 0x10) != 0 ? "" : birthday, (mask & 0x20) != 0 ? null : deathday,
                (mask & 0x40) != 0 ? "" : gender, (mask & 0x80) != 0 ? null : image);
    }

    public final Country getCountry() {
        return this.country;
    }

    public final String getGender() {
        return this.gender;
    }

    public final String getId() {
        return this.id;
    }

    public final Image getImage() {
        return this.image;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPrettyBirthday() {
        String result;
        if (this.birthday == null || this.birthday.length() == 0) {
            result = "-";
        } else {
            // The pattern uses the default locale, so month abbreviations follow it; 1970-03-05
            // formats as 5 Mar 1970 in English.
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("d MMM yyyy");
            // A string that is not a plain ISO date throws DateTimeParseException instead of
            // giving the dash.
            LocalDate date = LocalDate.parse(this.birthday, DateTimeFormatter.ISO_LOCAL_DATE);
            StringBuilder builder = new StringBuilder();
            builder.append(date.format(formatter));
            builder.append(" (");
            // Only completed years count: born 1970-03-05 and died 2020-03-04 gives "5 Mar 1970
            // (49)". Without a deathday the current date is used, so the output changes over time.
            builder.append(ChronoUnit.YEARS.between(date, this.deathday == null || this.deathday.length() == 0
                    ? LocalDate.now() : LocalDate.parse(this.deathday, DateTimeFormatter.ISO_LOCAL_DATE)));
            builder.append(')');
            result = builder.toString();
        }

        return result;
    }

    public final String getPrettyDeathday() {
        boolean isEmpty;
        // Null and empty both count as no date.
        if (this.deathday != null && this.deathday.length() != 0) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }

        String result;
        if (isEmpty) {
            result = "-";
        } else {
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("d MMM yyyy");
            // Parsing is strict ISO, so a malformed deathday throws.
            LocalDate convertAirdate = LocalDate.parse(this.deathday, DateTimeFormatter.ISO_LOCAL_DATE);
            result = convertAirdate.format(formatter);
            Intrinsics.checkExpressionValueIsNotNull(result, "convertAirdate.format(formatter)");
        }

        return result;
    }

    public final String getUrl() {
        return this.url;
    }
}
