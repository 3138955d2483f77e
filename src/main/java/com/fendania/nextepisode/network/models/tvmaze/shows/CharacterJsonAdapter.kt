/*
 * Converts a Character to and from a JSON object with keys "id", "name" and "image", delegating
 * each value to Moshi adapters for Int, String and Image. fromJson clears one mask bit per key it
 * reads. When all three were read, the constructor is called directly. Otherwise the cached
 * reflective constructor applies Kotlin defaults for the missing ones. toJson writes all three
 * keys in the same order.
 */
package com.fendania.nextepisode.network.models.tvmaze.shows

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier", "DEPRECATION", "ImplicitNullableNothingType", "SpellCheckingInspection")
public class CharacterJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Character>() {
  /**
   * Option indices 0, 1 and 2 match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "image")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

  /**
   * Its result is stored without a null check, so a JSON null image reaches the model as null.
   */
  private val imageAdapter: JsonAdapter<Image> = moshi.adapter(Image::class.java, emptySet(), "image")

  @Volatile
  private var constructorRef: Constructor<Character>? = null

  public override fun fromJson(reader: JsonReader): Character {
    // id starts at 0 rather than null because the reflective constructor takes a primitive int,
    // and reflection cannot unbox null into it.
    var id: Int? = 0
    var name: String? = null
    var image: Image? = null
    // Bits 0, 1 and 2 track id, name and image respectively.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // Null ids and names throw; an absent key instead leaves its bit set for the default.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          image = imageAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 has bits 0–2 cleared, so it matches only when all three keys were read. Example:
    // {"id":5,"name":"A"} gives 0xfffffffc, bit 2 still set, so image takes its default through
    // reflection.
    return if (mask0 == 0xfffffff8.toInt()) {
      Character(
        id!!,
        name as String,
        image
      )
    } else {
      // Resolved once and cached; its parameters are the three properties, then the mask int and
      // the marker.
      val constructorRef = this.constructorRef ?:
          Character::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java, Image::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      constructorRef.newInstance(
          id,
          name,
          image,
          mask0,
          null
      )
    }
  }

  /**
   * Null input throws; a caller that must write null wraps this adapter with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: Character?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("image")
    imageAdapter.toJson(writer, value_.image)
    writer.endObject()
  }

  public override fun toString(): String = buildString {
    append("GeneratedJsonAdapter(").append("Character").append(')')
  }
}
