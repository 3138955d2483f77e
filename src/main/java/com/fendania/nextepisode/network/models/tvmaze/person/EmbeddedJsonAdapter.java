/*
 * Maps a JSON object with a required "show" key to an Embedded instance and back, delegating the
 * show's contents to the Show adapter obtained from Moshi. Other keys are skipped on read, and
 * only "show" is written.
 */
package com.fendania.nextepisode.network.models.tvmaze.person;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

import com.fendania.nextepisode.network.models.tvmaze.shows.Show;

import java.util.Objects;

public final class EmbeddedJsonAdapter extends JsonAdapter {

    public final JsonReader.Options options;

    public final JsonAdapter showAdapter;

    public EmbeddedJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // The single option gives "show" index 0; every other key selects -1.
        this.options = JsonReader.Options.of("show");
        this.showAdapter = moshi.adapter(Show.class, Util.NO_ANNOTATIONS, "show");
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        Show show = null;
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                // Unknown keys are skipped name and value together, leaving the reader at the next
                // entry.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    show = (Show)this.showAdapter.fromJson(reader);
                    // An explicit JSON null for "show" fails at once, naming the property and the
                    // JSON key.
                    if (show == null) {
                        throw Util.unexpectedNull("show", "show", reader);
                    }
                    break;
            }
        }
        reader.endObject();
        // Reaching here with show still null means the key never appeared; together with the check
        // above, every returned Embedded holds a non-null show. If "show" repeats, the last value
        // wins.
        if (show == null) {
            throw Util.missingProperty("show", "show", reader);
        }
        return new Embedded(show);
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        Embedded embedded = (Embedded)value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        // Null values are rejected outright instead of being written as JSON null.
        Objects.requireNonNull((Embedded)embedded, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("show");
        this.showAdapter.toJson(writer, ((Embedded)embedded).show);
        writer.endObject();
    }

    public String toString() {
        return "GeneratedJsonAdapter(Embedded)";
    }
}
