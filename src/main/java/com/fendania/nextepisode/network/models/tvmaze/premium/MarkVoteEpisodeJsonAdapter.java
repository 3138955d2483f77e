/*
 * Maps MarkVoteEpisode to and from a JSON object with "episode_id", "voted_at" and "vote".
 * episode_id and vote are required non-null ints, and both go through the one int adapter.
 * voted_at uses a boxed Integer adapter and may be null or absent. Unknown keys are skipped on
 * read, and all three keys are written on output.
 */
package com.fendania.nextepisode.network.models.tvmaze.premium;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class MarkVoteEpisodeJsonAdapter extends JsonAdapter {

    public final JsonReader.Options options;

    public final JsonAdapter episodeIdAdapter;

    public final JsonAdapter votedAtAdapter;

    public MarkVoteEpisodeJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        // The name order fixes the switch cases: episode_id 0, voted_at 1, vote 2.
        this.options = JsonReader.Options.of("episode_id", "voted_at", "vote");
        // Built for the primitive int type and reused for "vote" too, since both fields are plain
        // ints.
        this.episodeIdAdapter = moshi.adapter(Integer.TYPE, Util.NO_ANNOTATIONS, "episode_id");
        // Boxed Integer so that a JSON null or an absent value can be carried through as null.
        this.votedAtAdapter = moshi.adapter(Integer.class, Util.NO_ANNOTATIONS, "voted_at");
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");
        reader.beginObject();
        Integer episode_id = null;
        Integer voted_at = null;
        Integer vote = null;
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    episode_id = (Integer)this.episodeIdAdapter.fromJson(reader);
                    if (episode_id == null) {
                        throw Util.unexpectedNull("episode_id", "episode_id", reader);
                    }
                    break;
                case 1:
                    // No null check here, so an explicit null and a missing key both leave
                    // voted_at null.
                    voted_at = (Integer)this.votedAtAdapter.fromJson(reader);
                    break;
                case 2:
                    vote = (Integer)this.episodeIdAdapter.fromJson(reader);
                    if (vote == null) {
                        throw Util.unexpectedNull("vote", "vote", reader);
                    }
                    break;
            }
        }
        reader.endObject();
        // Required keys are checked only after the whole object is consumed;
        // {"episode_id":5,"voted_at":null}, for example, passes this check and then fails below on
        // "vote".
        if (episode_id == null) {
            throw Util.missingProperty("episode_id", "episode_id", reader);
        }
        // Unboxed only after the null check above, so this conversion cannot meet a null.
        int episodeIdValue = (int)episode_id;
        if (vote == null) {
            throw Util.missingProperty("vote", "vote", reader);
        }
        return new MarkVoteEpisode(episodeIdValue, voted_at, (int)vote);
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        MarkVoteEpisode episode = (MarkVoteEpisode)value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        Objects.requireNonNull((MarkVoteEpisode)episode, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("episode_id");
        // episode_id and vote are boxed to go through the shared int adapter.
        this.episodeIdAdapter.toJson(writer, Integer.valueOf(((MarkVoteEpisode)episode).episode_id));
        writer.name("voted_at");
        // voted_at is written even when it is null.
        this.votedAtAdapter.toJson(writer, ((MarkVoteEpisode)episode).voted_at);
        writer.name("vote");
        this.episodeIdAdapter.toJson(writer, Integer.valueOf(((MarkVoteEpisode)episode).vote));
        writer.endObject();
    }

    public String toString() {
        return "GeneratedJsonAdapter(MarkVoteEpisode)";
    }
}
