package com.fendania.nextepisode.network.models.tvmaze.person;

import a9.c0_2;
import a9.l;
import a9.o_2;
import a9.r_2;

import b9.e_2;

import com.fendania.nextepisode.network.models.tvmaze.shows.Person;

import he.f_2;

import j6.p;

import java.util.Objects;

import qc.q_2;

/**
 * Reads an object with one required key, "person"; any other key is not stored.
 */
public final class PeopleItemJsonAdapter extends l {

    public final f_2 options;

    public final l personAdapter;

    public PeopleItemJsonAdapter(c0_2 moshi) {
        p.i(moshi, "moshi");
        super();
        this.options = f_2.g("person");
        this.personAdapter = moshi.d(Person.class, q_2.t, "person");
    }

    @Override
    public Object a(o_2 reader) {
        p.i(reader, "reader");
        reader.h();
        Person person = null;
        while (reader.W()) {
            switch (reader.i0(this.options)) {
                case -1:
                    reader.j0();
                    reader.k0();
                    break;
                case 0:
                    person = (Person)this.personAdapter.a(reader);
                    // An explicit null for "person" fails here, inside the loop.
                    if (person == null) {
                        throw e_2.l("person", "person", reader);
                    }
                    break;
            }
        }
        reader.N();
        // A missing "person" is only detected after the whole object has been read.
        if (person == null) {
            throw e_2.f("person", "person", reader);
        }
        return new PeopleItem(person);
    }

    @Override
    public void c(r_2 writer, Object value) {
        PeopleItem item = (PeopleItem)value;
        p.i(writer, "writer");
        Objects.requireNonNull((PeopleItem)item, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.h();
        writer.N("person");
        this.personAdapter.c(writer, ((PeopleItem)item).person);
        writer.x();
    }

    public String toString() {
        return "GeneratedJsonAdapter(PeopleItem)";
    }
}
