/*
 * Holds one Person. The generateAdapter flag tells Moshi to use a generated adapter for this
 * class.
 */
package com.fendania.nextepisode.network.models.tvmaze.person;

import com.squareup.moshi.JsonClass;

import com.fendania.nextepisode.network.models.tvmaze.shows.Person;

@JsonClass(generateAdapter = true)
public final class PeopleItem {
    public final Person person;

    public PeopleItem(Person person) {
        this.person = person;
    }
}
