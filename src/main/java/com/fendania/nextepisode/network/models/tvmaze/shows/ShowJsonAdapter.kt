/*
 * Converts a show JSON object to Show and back with Moshi, delegating each of the 18 keys to a
 * typed adapter created once in the constructor. In fromJson the strings id, url, name, status and
 * type are required, while each of the other thirteen clears a bit in mask0 when read. When all
 * thirteen were read, Show's ordinary constructor runs with named arguments. Otherwise the
 * synthetic defaults constructor, found reflectively and cached in constructorRef, receives the
 * mask and supplies defaults for the absent ones. toJson writes all eighteen keys in the same
 * order.
 */
package com.fendania.nextepisode.network.models.tvmaze.shows

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ShowJsonAdapter(moshi: Moshi) : JsonAdapter<Show>() {
   /**
    * The position in this list is the index selectName returns, so case 13 is "_embedded", which
    * feeds the embedded property; the list, the when branches and the mask bits must stay in step.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("id", "url", "name", "status",
       "type", "genres", "weight", "premiered", "rating", "network", "webChannel", "externals",
       "image", "_embedded", "officialSite", "summary", "logo", "background")

   /**
    * Shared by the five required string keys, each of which rejects JSON null.
    */
   private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
       "id")

   private val genresAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(
       List::class.java, String::class.java), emptySet(), "genres")

   private val weightAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
       emptySet(), "weight")

   private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
       emptySet(), "premiered")

   private val ratingAdapter: JsonAdapter<Rating?> = moshi.adapter(Rating::class.java, emptySet(),
       "rating")

   private val networkAdapter: JsonAdapter<Network?> = moshi.adapter(Network::class.java,
       emptySet(), "network")

   private val webChannelAdapter: JsonAdapter<WebChannel?> = moshi.adapter(WebChannel::class.java,
       emptySet(), "webChannel")

   private val externalsAdapter: JsonAdapter<Externals?> = moshi.adapter(Externals::class.java,
       emptySet(), "externals")

   private val imageAdapter: JsonAdapter<Image?> = moshi.adapter(Image::class.java, emptySet(),
       "image")

   private val embeddedAdapter: JsonAdapter<Embedded?> = moshi.adapter(Embedded::class.java,
       emptySet(), "embedded")

   /**
    * Holds the reflective defaults constructor after its first use; volatile so other threads see
    * it, and a race only repeats the lookup.
    */
   @Volatile
   private var constructorRef: Constructor<Show>? = null

   override fun fromJson(reader: JsonReader): Show {
      reader.beginObject()
      var id: String? = null
      var url: String? = null
      var name: String? = null
      var status: String? = null
      var type: String? = null
      var genres: List<String>? = null
      // Starts at 0 rather than null so the reflective call can unbox a value into the primitive
      // int slot when "weight" is absent; bit 6 stays set, so the constructor uses its own default
      // instead.
      var weight: Int? = 0
      var premiered: String? = null
      var rating: Rating? = null
      var network: Network? = null
      var webChannel: WebChannel? = null
      var externals: Externals? = null
      var image: Image? = null
      var embedded: Embedded? = null
      var officialSite: String? = null
      var summary: String? = null
      var logo: String? = null
      var background: String? = null
      // Bits 5 to 17 track genres through background in key order; bits 0 to 4 belong to the
      // required strings and are never cleared.
      var mask0 = -1
      while (reader.hasNext()) {
         when (reader.selectName(options)) {
            -1 -> {
               // Unknown name, skip it.
               reader.skipName()
               // Skipping the value too keeps the reader aligned on the next name.
               reader.skipValue()
            }
            // A JSON null for any required string throws here; a missing key is only detected
            // after the object closes.
            0 -> id = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("id", "id", reader)
            1 -> url = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("url", "url", reader)
            2 -> name = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("name", "name", reader)
            3 -> status = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("status", "status", reader)
            4 -> type = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("type", "type", reader)
            5 -> {
               genres = genresAdapter.fromJson(reader) ?:
                   throw Util.unexpectedNull("genres", "genres", reader)
               // 0xffffffdf clears bit 5; a duplicate key overwrites the earlier list and clears
               // the same bit.
               mask0 = mask0 and 0xffffffdf.toInt()
            }
            6 -> {
               // A null weight throws rather than falling back to the default.
               weight = weightAdapter.fromJson(reader) ?:
                   throw Util.unexpectedNull("weight", "weight", reader)
               mask0 = mask0 and 0xffffffbf.toInt()
            }
            7 -> {
               premiered = nullableStringAdapter.fromJson(reader)
               mask0 = mask0 and 0xffffff7f.toInt()
            }
            8 -> {
               // Nullable values like this are stored even when null and still clear their bit, so
               // an explicit null replaces the constructor's default.
               rating = ratingAdapter.fromJson(reader)
               mask0 = mask0 and 0xfffffeff.toInt()
            }
            9 -> {
               network = networkAdapter.fromJson(reader)
               mask0 = mask0 and 0xfffffdff.toInt()
            }
            10 -> {
               webChannel = webChannelAdapter.fromJson(reader)
               mask0 = mask0 and 0xfffffbff.toInt()
            }
            11 -> {
               externals = externalsAdapter.fromJson(reader)
               mask0 = mask0 and 0xfffff7ff.toInt()
            }
            12 -> {
               image = imageAdapter.fromJson(reader)
               mask0 = mask0 and 0xffffefff.toInt()
            }
            13 -> {
               embedded = embeddedAdapter.fromJson(reader)
               mask0 = mask0 and 0xffffdfff.toInt()
            }
            14 -> {
               officialSite = nullableStringAdapter.fromJson(reader)
               mask0 = mask0 and 0xffffbfff.toInt()
            }
            15 -> {
               summary = nullableStringAdapter.fromJson(reader)
               mask0 = mask0 and 0xffff7fff.toInt()
            }
            16 -> {
               logo = nullableStringAdapter.fromJson(reader)
               mask0 = mask0 and 0xfffeffff.toInt()
            }
            17 -> {
               background = nullableStringAdapter.fromJson(reader)
               mask0 = mask0 and 0xfffdffff.toInt()
            }
         }
      }
      reader.endObject()
      // 0xfffc001f keeps bits 0 to 4 and 18 to 31 set and clears 5 to 17, which happens only when
      // all thirteen optional keys were read, so the !! on genres and weight hold. If only "logo"
      // is missing, bit 16 stays set, the mask is 0xfffd001f and the reflective branch runs.
      return if (mask0 == 0xfffc001f.toInt()) {
         // All parameters present, invoke the constructor.
         Show(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            genres = genres!!,
            weight = weight!!,
            premiered = premiered,
            rating = rating,
            network = network,
            webChannel = webChannel,
            externals = externals,
            image = image,
            embedded = embedded,
            officialSite = officialSite,
            summary = summary,
            logo = logo,
            background = background
         )
      } else {
         // Reflectively invoke the synthetic defaults constructor. It is lazily cached.
         val localConstructor: Constructor<Show> = this.constructorRef ?:
             Show::class.java.getDeclaredConstructor(String::class.java, String::class.java,
             String::class.java, String::class.java, String::class.java,
             List::class.java, Int::class.javaPrimitiveType, String::class.java,
             Rating::class.java, Network::class.java, WebChannel::class.java,
             Externals::class.java, Image::class.java, Embedded::class.java, String::class.java,
             String::class.java, String::class.java, String::class.java,
             Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
             this.constructorRef = it }
         // Passes the eighteen values, then mask0 so each parameter with a set bit takes its
         // default, then null for the marker slot; a missing required string throws
         // missingProperty before the call.
         localConstructor.newInstance(
             id ?: throw Util.missingProperty("id", "id", reader),
             url ?: throw Util.missingProperty("url", "url", reader),
             name ?: throw Util.missingProperty("name", "name", reader),
             status ?: throw Util.missingProperty("status", "status", reader),
             type ?: throw Util.missingProperty("type", "type", reader),
             genres,
             weight,
             premiered,
             rating,
             network,
             webChannel,
             externals,
             image,
             embedded,
             officialSite,
             summary,
             logo,
             background,
             mask0,
             null
         )
      }
   }

   /**
    * A null Show throws, so callers need nullSafe() to write null; otherwise every property, null
    * ones included, goes to its delegate under the key fromJson reads.
    */
   override fun toJson(writer: JsonWriter, value: Show?) {
      if (value == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("id")
      stringAdapter.toJson(writer, value.id)
      writer.name("url")
      stringAdapter.toJson(writer, value.url)
      writer.name("name")
      stringAdapter.toJson(writer, value.name)
      writer.name("status")
      stringAdapter.toJson(writer, value.status)
      writer.name("type")
      stringAdapter.toJson(writer, value.type)
      writer.name("genres")
      genresAdapter.toJson(writer, value.genres)
      writer.name("weight")
      weightAdapter.toJson(writer, value.weight)
      writer.name("premiered")
      nullableStringAdapter.toJson(writer, value.premiered)
      writer.name("rating")
      ratingAdapter.toJson(writer, value.rating)
      writer.name("network")
      networkAdapter.toJson(writer, value.network)
      writer.name("webChannel")
      webChannelAdapter.toJson(writer, value.webChannel)
      writer.name("externals")
      externalsAdapter.toJson(writer, value.externals)
      writer.name("image")
      imageAdapter.toJson(writer, value.image)
      // Uses the "_embedded" key that fromJson maps to embedded, so output reads back into the
      // same property.
      writer.name("_embedded")
      embeddedAdapter.toJson(writer, value.embedded)
      writer.name("officialSite")
      nullableStringAdapter.toJson(writer, value.officialSite)
      writer.name("summary")
      nullableStringAdapter.toJson(writer, value.summary)
      writer.name("logo")
      nullableStringAdapter.toJson(writer, value.logo)
      writer.name("background")
      nullableStringAdapter.toJson(writer, value.background)
      writer.endObject()
   }

   override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("Show").append(')') }
}
