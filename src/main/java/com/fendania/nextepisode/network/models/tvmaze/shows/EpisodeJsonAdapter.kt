/*
 * Converts an Episode to and from a JSON object with eleven keys, "id" through "type". fromJson
 * reads the keys in any order and skips unknown ones. id and url are required and are checked
 * after the loop. The other nine keys each clear one mask bit. When all nine were present, the
 * constructor is called directly. Otherwise a cached reflective constructor receives the mask and
 * substitutes Kotlin defaults for the missing ones. toJson writes every property in the order of
 * options.
 */
package com.fendania.nextepisode.network.models.tvmaze.shows

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier", "DEPRECATION", "ImplicitNullableNothingType", "SpellCheckingInspection")
public class EpisodeJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Episode>() {
  /**
   * The when branches match these indices, so the list order must stay in step with them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "url", "name",
      "season", "number", "rating", "airstamp", "runtime", "image", "summary", "type")

  /**
   * One String adapter serves id, url, name and type, all of which reject null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "season")

  /**
   * Shared by number and runtime; it accepts JSON null, so both can hold null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "number")

  private val ratingAdapter: JsonAdapter<Rating> = moshi.adapter(Rating::class.java, emptySet(), "rating")

  /**
   * Shared by airstamp and summary, which may both be null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "airstamp")

  private val imageAdapter: JsonAdapter<Image> = moshi.adapter(Image::class.java, emptySet(), "image")

  @Volatile
  private var constructorRef: Constructor<Episode>? = null

  public override fun fromJson(reader: JsonReader): Episode {
    var id: String? = null
    var url: String? = null
    var name: String? = null
    // Seeded with 0 because the reflective constructor takes a primitive int, and reflection
    // cannot unbox null into it.
    var season: Int? = 0
    var number: Int? = null
    var rating: Rating? = null
    var airstamp: String? = null
    var runtime: Int? = null
    var image: Image? = null
    var summary: String? = null
    var type: String? = null
    // Bits 2–10 stand for name through type; id and url have no bit because their presence is
    // enforced separately.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // id and url clear no mask bit; if either is missing, Util.missingProperty throws after
        // endObject.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        2 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          season = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("season", "season", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // An explicit JSON null is stored and clears bit 4, so it replaces the default rather
          // than falling back to it.
          number = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          rating = ratingAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          airstamp = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          runtime = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          image = imageAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          summary = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          // Same null rejection as the other required strings, written as a separate if.
          type = stringAdapter.fromJson(reader)
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }

          mask0 = mask0 and 0xfffffbff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffff803 has bits 2–10 clear and bits 0, 1 and 11 upward set, so it matches only when all
    // nine optional keys appeared. Example: a body holding only id, url, name, season and type
    // clears bits 2, 3 and 10. Bits 4–9 stay set, so the reflective constructor supplies defaults
    // for number, rating, airstamp, runtime, image and summary.
    return if (mask0 == 0xfffff803.toInt()) {
      Episode(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader),
        name = name as String,
        season = season!!,
        number = number,
        rating = rating,
        airstamp = airstamp,
        runtime = runtime,
        image = image,
        summary = summary,
        type = type as String
      )
    } else {
      // The types must match the constructor exactly, ending with the mask int and the marker;
      // boxed Int for number and runtime keeps them nullable.
      val constructorRef = this.constructorRef ?:
          Episode::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Int::class.javaObjectType, Rating::class.java, String::class.java,
          Int::class.javaObjectType, Image::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      constructorRef.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          url ?: throw Util.missingProperty("url", "url", reader),
          name,
          season,
          number,
          rating,
          airstamp,
          runtime,
          image,
          summary,
          type,
          mask0,
          null
      )
    }
  }

  /**
   * Throws on null input; otherwise every property is handed to its adapter, in the same order as
   * options.
   */
  public override fun toJson(writer: JsonWriter, value_: Episode?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("season")
    intAdapter.toJson(writer, value_.season)
    writer.name("number")
    nullableIntAdapter.toJson(writer, value_.number)
    writer.name("rating")
    ratingAdapter.toJson(writer, value_.rating)
    writer.name("airstamp")
    nullableStringAdapter.toJson(writer, value_.airstamp)
    writer.name("runtime")
    nullableIntAdapter.toJson(writer, value_.runtime)
    writer.name("image")
    imageAdapter.toJson(writer, value_.image)
    writer.name("summary")
    nullableStringAdapter.toJson(writer, value_.summary)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.endObject()
  }

  public override fun toString(): String = buildString {
    append("GeneratedJsonAdapter(").append("Episode").append(')')
  }
}
