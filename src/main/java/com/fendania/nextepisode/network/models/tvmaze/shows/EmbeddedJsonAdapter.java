/*
 * Reads and writes Embedded objects, whose only field is a required "episodes" list. Each element
 * of the list goes through the Episode adapter that Moshi resolves for the generic List<Episode>
 * type. fromJson skips other keys and rejects both an explicit null and a missing key; toJson
 * writes the single key.
 */
package com.fendania.nextepisode.network.models.tvmaze.shows;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.List;

public final class EmbeddedJsonAdapter extends JsonAdapter<Embedded> {
   public final Options options = Options.of("episodes");
   public final JsonAdapter<List<Episode>> episodesAdapter;

   public EmbeddedJsonAdapter(Moshi moshi) {
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      // Types.newParameterizedType builds the generic List<Episode> type, so the adapter Moshi
      // returns reads each array element as an Episode.
      this.episodesAdapter = moshi.adapter(Types.newParameterizedType(List.class, Episode.class), EmptySet.INSTANCE, "episodes");
   }

   @Override
   public Embedded fromJson(JsonReader reader) throws IOException {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      // Null means the key has not been seen yet. An empty JSON array yields an empty list, not
      // null, so it passes both checks.
      List episodes = (List)null;

      while(reader.hasNext()) {
         // Returns 0 for "episodes" and -1 for any other key.
         int index = reader.selectName(this.options);
         switch(index) {
         case 0:
            episodes = (List)this.episodesAdapter.fromJson(reader);
            if (episodes == null) {
               throw Util.unexpectedNull("episodes", "episodes", reader);
            }
            break;
         case -1:
            // Skips the unmatched name and then its value, so the next hasNext sees the following
            // key.
            reader.skipName();
            reader.skipValue();
         }
      }

      reader.endObject();
      // This only fails when the key never appeared, because an explicit null was already rejected
      // inside the loop.
      if (episodes == null) {
         throw Util.missingProperty("episodes", "episodes", reader);
      } else {
         return new Embedded(episodes);
      }
   }

   @Override
   public void toJson(JsonWriter writer, Embedded value) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      if (value == null) {
         // Callers that need to write a null Embedded must wrap the adapter with nullSafe().
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.beginObject();
         writer.name("episodes");
         this.episodesAdapter.toJson(writer, value.episodes);
         writer.endObject();
      }
   }

   @Override
   public String toString() {
      return "GeneratedJsonAdapter(Embedded)";
   }
}
