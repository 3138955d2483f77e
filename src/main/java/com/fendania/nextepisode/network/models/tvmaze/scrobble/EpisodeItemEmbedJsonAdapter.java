/*
 * Maps a JSON object with a required "episode" key to an EpisodeItemEmbed and back, delegating the
 * episode itself to the Episode adapter obtained from Moshi. Other keys are skipped when reading,
 * and output contains only "episode".
 */
package com.fendania.nextepisode.network.models.tvmaze.scrobble;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

import com.fendania.nextepisode.network.models.tvmaze.shows.Episode;

import java.util.Objects;

public final class EpisodeItemEmbedJsonAdapter extends JsonAdapter {

    public final JsonReader.Options options;

    public final JsonAdapter episodeAdapter;

    public EpisodeItemEmbedJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // "episode" is option 0; every other key comes back as -1.
        this.options = JsonReader.Options.of("episode");
        this.episodeAdapter = moshi.adapter(Episode.class, Util.NO_ANNOTATIONS, "episode");
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        Episode episode = null;
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                // Skipping name and value together keeps the reader on the next entry.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    episode = (Episode)this.episodeAdapter.fromJson(reader);
                    // An explicit JSON null fails here with the property and key named, before the
                    // constructor's own null check could run.
                    if (episode == null) {
                        throw Util.unexpectedNull("episode", "episode", reader);
                    }
                    break;
            }
        }
        reader.endObject();
        // Null after the loop means the key never appeared. If it appears twice, the second value
        // replaces the first.
        if (episode == null) {
            throw Util.missingProperty("episode", "episode", reader);
        }
        return new EpisodeItemEmbed(episode);
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        EpisodeItemEmbed embed = (EpisodeItemEmbed)value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        // A null value is refused instead of being emitted as JSON null.
        Objects.requireNonNull((EpisodeItemEmbed)embed, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("episode");
        this.episodeAdapter.toJson(writer, ((EpisodeItemEmbed)embed).episode);
        writer.endObject();
    }

    public String toString() {
        return "GeneratedJsonAdapter(EpisodeItemEmbed)";
    }
}
