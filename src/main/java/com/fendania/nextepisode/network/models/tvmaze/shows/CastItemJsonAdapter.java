/*
 * Converts between JSON objects and CastItem, handing the nested "person" and "character" values
 * to adapters that Moshi supplies at construction. fromJson accepts the keys in any order, skips
 * keys it does not know, and fails unless both fields are present and non-null. toJson writes both
 * keys in a fixed order, person first.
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

public final class CastItemJsonAdapter extends JsonAdapter<CastItem> {
   /**
    * The order of names sets what selectName returns: 0 for "person", 1 for "character", and -1
    * for any other key.
    */
   public final Options options = Options.of("person", "character");
   public final JsonAdapter<Person> personAdapter;
   public final JsonAdapter<Character> characterAdapter;

   public CastItemJsonAdapter(Moshi moshi) {
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      // An empty annotation set asks Moshi for the plain, unqualified adapters; the last argument
      // to adapter is the field name used in error messages.
      Set noAnnotations = EmptySet.INSTANCE;
      this.personAdapter = moshi.adapter(Person.class, noAnnotations, "person");
      this.characterAdapter = moshi.adapter(Character.class, noAnnotations, "character");
   }

   @Override
   public CastItem fromJson(JsonReader reader) throws IOException {
      Intrinsics.checkNotNullParameter(reader, "reader");
      reader.beginObject();
      // Both start as null, so after the loop a null means the key never appeared.
      Person person = (Person)null;
      Character character = (Character)null;

      while(reader.hasNext()) {
         int index = reader.selectName(this.options);
         switch(index) {
         case 0:
            person = (Person)this.personAdapter.fromJson(reader);
            // An explicit JSON null for a required field fails at once instead of being treated as
            // an absent key.
            if (person == null) {
               throw Util.unexpectedNull("person", "person", reader);
            }
            break;
         case 1:
            character = (Character)this.characterAdapter.fromJson(reader);
            if (character == null) {
               throw Util.unexpectedNull("character", "character", reader);
            }
            break;
         case -1:
            // When selectName returns -1 the name is still unread, so both the name and its value
            // must be consumed to keep the reader on the next key.
            reader.skipName();
            reader.skipValue();
         }
      }

      reader.endObject();
      // Presence is checked after endObject, and person is checked first; if both keys are
      // missing, the error names person.
      if (person == null) {
         throw Util.missingProperty("person", "person", reader);
      } else if (character == null) {
         throw Util.missingProperty("character", "character", reader);
      } else {
         return new CastItem(person, character);
      }
   }

   @Override
   public void toJson(JsonWriter writer, CastItem value) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      // A null CastItem is rejected here; callers that need to write null must wrap the adapter
      // with nullSafe().
      if (value == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.beginObject();
         writer.name("person");
         this.personAdapter.toJson(writer, value.person);
         writer.name("character");
         this.characterAdapter.toJson(writer, value.character);
         writer.endObject();
      }
   }

   @Override
   public String toString() {
      return "GeneratedJsonAdapter(CastItem)";
   }
}
