/*
 * Converts a Network to and from a JSON object with an integer "id" and a string "name". fromJson
 * reads the object and drops keys it does not know. Each known key clears one mask bit. If both
 * bits are cleared, fromJson calls the constructor directly; otherwise it calls a cached
 * reflective constructor that fills defaults for whichever key was absent.
 */
package com.fendania.nextepisode.network.models.tvmaze.shows

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier", "DEPRECATION", "ImplicitNullableNothingType", "SpellCheckingInspection")
public class NetworkJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Network>() {
  /**
   * Indices 0 and 1 correspond to "id" and "name" in the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "name")

  /**
   * Reads id as a primitive int, so a JSON null id is reported through unexpectedNull rather than
   * stored.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

  @Volatile
  private var constructorRef: Constructor<Network>? = null

  public override fun fromJson(reader: JsonReader): Network {
    // Seeded with 0, not null, because the reflective constructor's first parameter is a primitive
    // int that reflection cannot fill from null.
    var id: Int? = 0
    var name: String? = null
    // Bit 0 tracks id and bit 1 tracks name.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // A null name throws; a missing name leaves bit 1 set so the default applies.
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means bits 0 and 1 are clear, i.e. both keys were read. Example: {"name":"X"}
    // ends at 0xfffffffe, bit 0 still set, so id's default replaces the seeded 0.
    return if (mask0 == 0xfffffffc.toInt()) {
      Network(
        id!!,
        name as String
      )
    } else {
      // Found once and cached; the parameter list is int, String, the mask int and the marker.
      val constructorRef = this.constructorRef ?:
          Network::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      constructorRef.newInstance(
          id,
          name,
          mask0,
          null
      )
    }
  }

  /**
   * Null input throws; both keys are always written, id first.
   */
  public override fun toJson(writer: JsonWriter, value_: Network?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }

  public override fun toString(): String = buildString {
    append("GeneratedJsonAdapter(").append("Network").append(')')
  }
}
