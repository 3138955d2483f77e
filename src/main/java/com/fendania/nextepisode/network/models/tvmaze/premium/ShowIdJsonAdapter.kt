/*
 * Maps a ShowId to and from a JSON object whose one key, "show_id", feeds the Kotlin property
 * showId. fromJson reads the object, drops unknown keys and marks bit 0 of a mask when "show_id"
 * is found. The full mask selects a direct constructor call; anything else selects a cached
 * reflective constructor that fills defaults.
 */
package com.fendania.nextepisode.network.models.tvmaze.premium

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier", "DEPRECATION", "ImplicitNullableNothingType", "SpellCheckingInspection")
public class ShowIdJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ShowId>() {
  /**
   * The JSON name is the snake_case "show_id", not the property name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("show_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "showId")

  @Volatile
  private var constructorRef: Constructor<ShowId>? = null

  public override fun fromJson(reader: JsonReader): ShowId {
    var showId: String? = null
    // Bit 0 still set after the loop means "show_id" never appeared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // Error text names both the property and the JSON key so a failure can be traced either
          // way; a JSON null is rejected.
          showId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showId", "show_id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // Only 0xfffffffe, bit 0 cleared, proves the key was read and allows the direct constructor
    // call.
    return if (mask0 == 0xfffffffe.toInt()) {
      ShowId(
        showId as String
      )
    } else {
      // The looked-up signature is the String parameter followed by the mask int and the
      // default-constructor marker.
      val constructorRef = this.constructorRef ?:
          ShowId::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // showId is null on this path; the still-set bit makes the constructor replace it with its
      // default.
      constructorRef.newInstance(
          showId,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ShowId?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("show_id")
    stringAdapter.toJson(writer, value_.showId)
    writer.endObject()
  }

  public override fun toString(): String = buildString {
    append("GeneratedJsonAdapter(").append("ShowId").append(')')
  }
}
