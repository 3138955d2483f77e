/*
 * Converts a web channel JSON object with an int id and a string name to WebChannel and back
 * through Moshi. fromJson clears one mask bit per key read and calls the ordinary constructor only
 * when both keys appeared. Otherwise it calls the cached synthetic defaults constructor
 * reflectively, so the missing property takes its default.
 */
package com.fendania.nextepisode.network.models.tvmaze.shows

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class WebChannelJsonAdapter(moshi: Moshi) : JsonAdapter<WebChannel>() {
   private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

   private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
       emptySet(), "id")

   private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
       "name")

   /**
    * Filled on first reflective use; a race between threads only repeats the lookup.
    */
   @Volatile
   private var constructorRef: Constructor<WebChannel>? = null

   override fun fromJson(reader: JsonReader): WebChannel {
      reader.beginObject()
      // 0 is a placeholder so the reflective call can fill the primitive int slot when "id" is
      // absent; bit 0 stays set, so the constructor ignores it and uses its default.
      var id: Int? = 0
      var name: String? = null
      var mask0 = -1
      while (reader.hasNext()) {
         when (reader.selectName(options)) {
            -1 -> {
               // Unknown name, skip it.
               reader.skipName()
               reader.skipValue()
            }
            0 -> {
               // JSON null for either key throws, unlike a missing key, which falls back to the
               // default.
               id = intAdapter.fromJson(reader) ?:
                   throw Util.unexpectedNull("id", "id", reader)
               mask0 = mask0 and 0xfffffffe.toInt()
            }
            1 -> {
               name = stringAdapter.fromJson(reader) ?:
                   throw Util.unexpectedNull("name", "name", reader)
               mask0 = mask0 and 0xfffffffd.toInt()
            }
         }
      }
      reader.endObject()
      // 0xfffffffc means bits 0 and 1 are both cleared. {"name":"Web"} leaves 0xfffffffd and an
      // empty object leaves -1, and both take the reflective path.
      return if (mask0 == 0xfffffffc.toInt()) {
         // All parameters present, invoke the constructor.
         WebChannel(
            id!!,
            name!!
         )
      } else {
         // Reflectively invoke the synthetic defaults constructor. It is lazily cached.
         val localConstructor: Constructor<WebChannel> = this.constructorRef ?:
             WebChannel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
             String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
             this.constructorRef = it }
         localConstructor.newInstance(
             id,
             name,
             mask0,
             null
         )
      }
   }

   /**
    * A null value throws; otherwise "id" and then "name" are written, the two keys fromJson reads.
    */
   override fun toJson(writer: JsonWriter, value: WebChannel?) {
      if (value == null) {
         throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("id")
      intAdapter.toJson(writer, value.id)
      writer.name("name")
      stringAdapter.toJson(writer, value.name)
      writer.endObject()
   }

   override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("WebChannel").append(')') }
}
