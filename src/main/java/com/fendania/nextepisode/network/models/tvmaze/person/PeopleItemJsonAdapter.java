/*
 * Maps a JSON object with a required "person" key to a PeopleItem and back, delegating the
 * person's contents to the Person adapter obtained from Moshi. Other keys are skipped when
 * reading, and only "person" is written.
 */
package com.fendania.nextepisode.network.models.tvmaze.person;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

import com.fendania.nextepisode.network.models.tvmaze.shows.Person;

import java.util.Objects;

public final class PeopleItemJsonAdapter extends JsonAdapter {

    public final JsonReader.Options options;

    public final JsonAdapter personAdapter;

    public PeopleItemJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // "person" gets index 0 in selectName; unknown keys get -1.
        this.options = JsonReader.Options.of("person");
        this.personAdapter = moshi.adapter(Person.class, Util.NO_ANNOTATIONS, "person");
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        Person person = null;
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                // Skipping both name and value keeps the reader aligned on the next key.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    person = (Person)this.personAdapter.fromJson(reader);
                    // An explicit JSON null fails immediately instead of being treated as absent.
                    if (person == null) {
                        throw Util.unexpectedNull("person", "person", reader);
                    }
                    break;
            }
        }
        reader.endObject();
        // Still null after the loop means the key was missing, for example {"name":"x"}, so every
        // PeopleItem returned has a non-null person. A repeated key keeps its last value.
        if (person == null) {
            throw Util.missingProperty("person", "person", reader);
        }
        return new PeopleItem(person);
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        PeopleItem item = (PeopleItem)value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null item is rejected here rather than being written as JSON null.
        Objects.requireNonNull((PeopleItem)item, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("person");
        this.personAdapter.toJson(writer, ((PeopleItem)item).person);
        writer.endObject();
    }

    public String toString() {
        return "GeneratedJsonAdapter(PeopleItem)";
    }
}
