package com.fendania.nextepisode.network.models.tvmaze.person;

import a9.m_2;

import com.fendania.nextepisode.network.models.tvmaze.shows.Person;

@m_2(generateAdapter = true)
public final class PeopleItem {
    /**
     * This field is required, and its adapter rejects both a missing and a null "person".
     */
    public final Person person;

    public PeopleItem(Person person) {
        this.person = person;
    }
}
