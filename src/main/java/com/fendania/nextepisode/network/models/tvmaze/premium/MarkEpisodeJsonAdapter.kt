/*
 * Reads and writes a MarkEpisode as a JSON object whose single "type" key holds a string. fromJson
 * records in a bit mask whether "type" appeared. If it did, fromJson calls the constructor
 * directly. If not, it calls through reflection the Kotlin constructor that fills in defaults.
 * toJson writes the key every time.
 */
package com.fendania.nextepisode.network.models.tvmaze.premium

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier", "DEPRECATION", "ImplicitNullableNothingType", "SpellCheckingInspection")
public class MarkEpisodeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MarkEpisode>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

  @Volatile
  private var constructorRef: Constructor<MarkEpisode>? = null

  public override fun fromJson(reader: JsonReader): MarkEpisode {
    var type: String? = null
    // Every bit starts set; bit 0 stands for "type" and is cleared once that key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns the key's index in options, or -1 for any other key, whose name and value are then
      // both skipped.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null throws here, so only an absent key can fall back to a default.
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // Example: {"type":"x"} leaves the mask at 0xfffffffe and the plain constructor runs; {}
    // leaves it at -1, bit 0 still set, so the reflective constructor uses the declared default
    // for type.
    return if (mask0 == 0xfffffffe.toInt()) {
      MarkEpisode(
        type = type as String
      )
    } else {
      val constructorRef = this.constructorRef ?:
          MarkEpisode::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      constructorRef.newInstance(
          type,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: MarkEpisode?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }

  public override fun toString(): String = buildString {
    append("GeneratedJsonAdapter(").append("MarkEpisode").append(')')
  }
}
