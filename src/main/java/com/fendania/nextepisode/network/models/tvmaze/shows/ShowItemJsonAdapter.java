/*
 * Converts between JSON objects and ShowItem, which wraps a single required "show" object parsed
 * by the Show adapter that Moshi supplies. fromJson skips other keys, rejects an explicit null,
 * and fails if "show" never appears. toJson writes the one key.
 */
package com.fendania.nextepisode.network.models.tvmaze.shows;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.Set;

public final class ShowItemJsonAdapter extends JsonAdapter<ShowItem> {
   /**
    * selectName returns 0 for "show" and -1 for anything else.
    */
   public final Options options = Options.of("show");
   public final JsonAdapter<Show> showAdapter;

   public ShowItemJsonAdapter(Moshi moshi) {
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      Set noAnnotations = EmptySet.INSTANCE;
      // An empty annotation set asks for the unqualified Show adapter; "show" labels that adapter
      // in error messages.
      this.showAdapter = moshi.adapter(Show.class, noAnnotations, "show");
   }

   @Override
   public ShowItem fromJson(JsonReader reader) throws IOException {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      // Null marks the key as not yet seen.
      Show show = (Show)null;

      while(reader.hasNext()) {
         int index = reader.selectName(this.options);
         switch(index) {
         case 0:
            show = (Show)this.showAdapter.fromJson(reader);
            // An explicit JSON null fails here, at the point where it is read.
            if (show == null) {
               throw Util.unexpectedNull("show", "show", reader);
            }
            break;
         case -1:
            // Consumes the unknown name and then its whole value, including nested objects, so the
            // loop resumes at the next key.
            reader.skipName();
            reader.skipValue();
         }
      }

      reader.endObject();
      // This is reached only when the key was missing, because a null value already failed inside
      // the loop.
      if (show == null) {
         throw Util.missingProperty("show", "show", reader);
      } else {
         return new ShowItem(show);
      }
   }

   @Override
   public void toJson(JsonWriter writer, ShowItem value) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      if (value == null) {
         // Callers that need to write a null ShowItem must wrap the adapter with nullSafe().
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.beginObject();
         writer.name("show");
         this.showAdapter.toJson(writer, value.show);
         writer.endObject();
      }
   }

   @Override
   public String toString() {
      return "GeneratedJsonAdapter(ShowItem)";
   }
}
