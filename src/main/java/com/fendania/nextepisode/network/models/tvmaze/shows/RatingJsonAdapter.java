/*
 * Reads and writes Rating, which has a single optional "average" number with a default in Rating.
 * fromJson records in a bit mask whether a non-null value was read. If one was, it constructs
 * Rating directly. If not, it looks up and caches the synthetic constructor and passes it the
 * mask, so Rating supplies the default. Checked reflection exceptions pass out unchanged through
 * rethrow.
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

public final class RatingJsonAdapter extends JsonAdapter<Rating> {
   public final Options options;
   /**
    * This is the boxed Double adapter, so a JSON null comes back as null instead of failing.
    */
   public final JsonAdapter<Double> averageAdapter;
   /**
    * Filled on the first reflective construction and reused afterwards; volatile so other threads
    * see the stored reference.
    */
   public volatile Constructor<Rating> constructorRef;

   public RatingJsonAdapter(Moshi moshi) {
      Intrinsics.checkNotNullParameter(moshi, "moshi");
      this.options = Options.of(new String[]{"average"});
      Set noAnnotations = (Set)EmptySet.INSTANCE;
      this.averageAdapter = moshi.adapter(Double.class, noAnnotations, "average");
   }

   @Override
   public Rating fromJson(JsonReader reader) throws IOException {
      try {
         Intrinsics.checkNotNullParameter(reader, "reader");
         reader.beginObject();
         // Bit 0 stands for "average". -1 means no usable value was read, and -2 means one was
         // stored.
         int mask0 = -1;
         // Placeholder only: when bit 0 stays set, this 0.0 is passed along but ignored in favour
         // of Rating's own default.
         Double average = 0.0;

         while(reader.hasNext()) {
            int index = reader.selectName(this.options);
            switch(index) {
            case 0:
               // A JSON null leaves the bit set, so the default is used as for an absent key.
               Double read = (Double)this.averageAdapter.fromJson(reader);
               if (read != null) {
                  average = read;
                  // -1 & -2 == -2, which clears only bit 0.
                  mask0 &= -2;
               }
               break;
            case -1:
               reader.skipName();
               reader.skipValue();
            }
         }

         reader.endObject();
         Rating result;
         // For example, {"average":7.5} gives mask -2 and new Rating(7.5), while {} or
         // {"average":null} keeps mask -1 and goes through the reflective path.
         if (mask0 == -2) {
            result = new Rating(average);
         } else {
            // The mask is passed to the synthetic (double, int, marker) constructor, which fills
            // in the default for each set bit.
            Constructor localConstructor;
            if ((localConstructor = this.constructorRef) == null) {
               // Double.TYPE is the primitive double, so the lookup must use it rather than
               // Double.class. A mismatch throws NoSuchMethodException, which is caught below.
               Constructor constructor = Rating.class.getDeclaredConstructor(Double.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
               Intrinsics.checkNotNullExpressionValue(constructor, "Rating::class.java.getDe…his.constructorRef = it }");
               this.constructorRef = constructor;
               localConstructor = constructor;
            }

            // The Double and the int mask are passed boxed, and reflection unboxes them to fit the
            // primitive parameters.
            Rating instance = (Rating)localConstructor.newInstance(average, mask0, (Object)null);
            Intrinsics.checkNotNullExpressionValue(instance, "localConstructor.newInst…torMarker */ null\n      )");
            result = instance;
         }

         return result;
      } catch (Throwable thrown) {
         // Rethrows any Throwable, including reflection's checked exceptions, as the same object.
         throw rethrow(thrown);
      }
   }

   @Override
   public void toJson(JsonWriter writer, Rating value) throws IOException {
      Intrinsics.checkNotNullParameter(writer, "writer");
      if (value == null) {
         throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.beginObject();
         // The key is always written, even though reading treats it as optional.
         writer.name("average");
         this.averageAdapter.toJson(writer, value.average);
         writer.endObject();
      }
   }

   @Override
   public String toString() {
      return "GeneratedJsonAdapter(Rating)";
   }

   // Rethrows checked reflection exceptions unchanged without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // Erasure makes the cast to T a no-op, so a checked Throwable escapes without a throws
      // clause.
      throw (T) thrown;
   }
}
