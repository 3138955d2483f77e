/*
 * Reads and writes an Image as a JSON object with two string keys, "medium" and "original". Both
 * keys share one String adapter. fromJson clears bit 0 or bit 1 of a mask as each key arrives.
 * When both keys were read, the constructor is called directly. Otherwise a reflective call to the
 * default-filling constructor is looked up once and cached.
 */
package com.fendania.nextepisode.network.models.tvmaze.shows

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier", "DEPRECATION", "ImplicitNullableNothingType", "SpellCheckingInspection")
public class ImageJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Image>() {
  /**
   * Index 0 is "medium" and 1 is "original"; any other key yields -1 and is skipped with its
   * value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("medium", "original")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "medium")

  @Volatile
  private var constructorRef: Constructor<Image>? = null

  public override fun fromJson(reader: JsonReader): Image {
    var medium: String? = null
    var original: String? = null
    // Bit 0 tracks medium and bit 1 tracks original; both start set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for either URL throws; only a missing key can fall back to a default.
          medium = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("medium", "medium", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          original = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("original", "original", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc has bits 0 and 1 clear, so both keys must have been read. Example: {"medium":"a"}
    // ends at 0xfffffffe with bit 1 still set, so the reflective path supplies original's default.
    return if (mask0 == 0xfffffffc.toInt()) {
      Image(
        medium as String,
        original as String
      )
    } else {
      // Signature is the two String parameters followed by the mask int and the
      // default-constructor marker; it is looked up on first need only.
      val constructorRef = this.constructorRef ?:
          Image::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // Arguments whose bit is still set are null and are replaced by defaults inside the
      // constructor.
      constructorRef.newInstance(
          medium,
          original,
          mask0,
          null
      )
    }
  }

  /**
   * Null input throws; callers needing null output wrap the adapter with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: Image?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("medium")
    stringAdapter.toJson(writer, value_.medium)
    writer.name("original")
    stringAdapter.toJson(writer, value_.original)
    writer.endObject()
  }

  public override fun toString(): String = buildString {
    append("GeneratedJsonAdapter(").append("Image").append(')')
  }
}
