/*
 * Reads and writes Externals, which has a single optional and nullable "thetvdb" string. fromJson
 * uses a bit mask to record whether the key was seen. If it was seen, the one-argument constructor
 * is called directly. If not, the code finds the constructor that takes a mask and a marker,
 * caches it in constructorRef, and calls it so that Externals fills in its own default. Any
 * exception, including checked reflection exceptions, passes out through rethrow.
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
import java.lang.reflect.Constructor;
import java.util.Set;

public final class ExternalsJsonAdapter extends JsonAdapter<Externals> {
   public final Options options;
   public final JsonAdapter<String> thetvdbAdapter;
   /**
    * Looked up on first use and then reused. Volatile makes the cached reference visible across
    * threads; if two threads race, each does the same lookup and stores an equal value.
    */
   public volatile Constructor<Externals> constructorRef;

   public ExternalsJsonAdapter(Moshi moshi) {
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      this.options = Options.of(new String[]{"thetvdb"});
      Set noAnnotations = (Set)EmptySet.INSTANCE;
      this.thetvdbAdapter = moshi.adapter(String.class, noAnnotations, "thetvdb");
   }

   @Override
   public Externals fromJson(JsonReader reader) throws IOException {
      try {
         Intrinsics.checkNotNullParameter(reader, "reader");
         reader.beginObject();
         // All bits start set, and bit 0 stands for "thetvdb". A mask of -1 means the key was
         // absent, and -2 means it was read.
         int mask0 = -1;
         String thetvdb = null;

         while(reader.hasNext()) {
            int index = reader.selectName(this.options);
            switch(index) {
            case 0:
               // A JSON null is accepted and stored here, and it still clears the bit, so an
               // explicit null replaces the default.
               thetvdb = (String)this.thetvdbAdapter.fromJson(reader);
               // -1 & -2 == -2, which clears only bit 0.
               mask0 &= -2;
               break;
            case -1:
               reader.skipName();
               reader.skipValue();
            }
         }

         reader.endObject();
         Externals result;
         // For example, {"thetvdb":"x"} gives mask -2 and a direct construction, while {} keeps
         // mask -1 and takes the reflective path.
         if (mask0 == -2) {
            result = new Externals((String)thetvdb);
         } else {
            Constructor localConstructor;
            if ((localConstructor = this.constructorRef) == null) {
               // The parameter types must match exactly: the field's String, the int mask, and the
               // marker type that Kotlin default-argument constructors take last. Otherwise
               // NoSuchMethodException is thrown and passes out through the catch.
               Constructor constructor = Externals.class.getDeclaredConstructor(String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
               Intrinsics.checkNotNullExpressionValue(constructor, "Externals::class.java.ge…his.constructorRef = it }");
               this.constructorRef = constructor;
               localConstructor = constructor;
            }

            // thetvdb is still null at this point, but its bit is set, so the constructor ignores
            // it and uses the default. The trailing null fills the marker slot.
            Externals instance = (Externals)localConstructor.newInstance(thetvdb, mask0, (Object)null);
            Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst…torMarker */ null\n      )");
            result = instance;
         }

         return result;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public void toJson(JsonWriter writer, Externals value) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      if (value == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.beginObject();
         writer.name("thetvdb");
         this.thetvdbAdapter.toJson(writer, value.thetvdb);
         writer.endObject();
      }
   }

   @Override
   public String toString() {
      return "GeneratedJsonAdapter(Externals)";
   }

   // Rethrows checked reflection exceptions unchanged without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // Because of erasure, the cast to T does nothing at runtime, so any Throwable leaves here
      // while callers see only an unchecked throw. The return type lets callers write "throw
      // rethrow(...)".
      throw (T) thrown;
   }
}
