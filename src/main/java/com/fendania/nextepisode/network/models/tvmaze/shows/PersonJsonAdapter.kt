/*
 * Reads and writes a person JSON object through Moshi, mapping the eight keys in options to
 * Person's constructor parameters. fromJson walks the object once and hands each known value to a
 * delegate adapter. It records in an int bit mask which defaultable parameters were seen. If all
 * seven appeared, Person's ordinary constructor is called; otherwise the Kotlin synthetic defaults
 * constructor is found by reflection, cached in constructorRef, and given the mask so it fills in
 * defaults.
 */
package com.fendania.nextepisode.network.models.tvmaze.shows

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.fendania.nextepisode.network.models.tvmaze.person.Country
import java.lang.reflect.Constructor

internal class PersonJsonAdapter(moshi: Moshi) : JsonAdapter<com.fendania.nextepisode.network.models.tvmaze.shows.Person>() {
   /**
    * The index of each name is the case number selectName returns in fromJson, so this list, the
    * when branches and the mask bits must stay in step.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("id", "url", "name", "country",
       "birthday", "deathday", "gender", "image")

   private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
       "id")

   private val countryAdapter: JsonAdapter<Country> = moshi.adapter(Country::class.java, emptySet(),
       "country")

   private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
       emptySet(), "birthday")

   private val imageAdapter: JsonAdapter<Image> = moshi.adapter(Image::class.java, emptySet(),
       "image")

   /**
    * Caches the defaults constructor after its first lookup; if two threads race, both repeat the
    * same lookup and either result is kept.
    */
   @Volatile
   private var constructorRef: Constructor<Person>? = null

   override fun fromJson(reader: JsonReader): Person {
      reader.beginObject()
      var id: String? = null
      var url: String? = null
      var name: String? = null
      var country: Country? = null
      var birthday: String? = null
      var deathday: String? = null
      var gender: String? = null
      var image: Image? = null
      // A set bit i means parameter i still needs its default; all bits start set. id, at bit 0,
      // is never cleared, so it must come from the JSON.
      var mask0 = -1
      while (reader.hasNext()) {
         when (reader.selectName(options)) {
            -1 -> {
               // Unknown name, skip it.
               reader.skipName()
               // Skipping the value as well keeps the reader positioned on the next name.
               reader.skipValue()
            }
            // An explicit JSON null for id, url or name throws at once; a missing key is only
            // caught after the loop.
            0 -> id = stringAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("id", "id", reader)
            1 -> {
               url = stringAdapter.fromJson(reader) ?:
                   throw Util.unexpectedNull("url", "url", reader)
               // Clears bit 1 to mark url as read; a repeated key overwrites the value and clears
               // the same bit again.
               mask0 = mask0 and 0xfffffffd.toInt()
            }
            2 -> {
               name = stringAdapter.fromJson(reader) ?:
                   throw Util.unexpectedNull("name", "name", reader)
               mask0 = mask0 and 0xfffffffb.toInt()
            }
            3 -> {
               country = countryAdapter.fromJson(reader)
               mask0 = mask0 and 0xfffffff7.toInt()
            }
            4 -> {
               // A JSON null is stored and still clears the bit, so it replaces the constructor's
               // default for birthday.
               birthday = nullableStringAdapter.fromJson(reader)
               mask0 = mask0 and 0xffffffef.toInt()
            }
            5 -> {
               deathday = nullableStringAdapter.fromJson(reader)
               mask0 = mask0 and 0xffffffdf.toInt()
            }
            6 -> {
               gender = nullableStringAdapter.fromJson(reader)
               mask0 = mask0 and 0xffffffbf.toInt()
            }
            7 -> {
               image = imageAdapter.fromJson(reader)
               mask0 = mask0 and 0xffffff7f.toInt()
            }
         }
      }
      reader.endObject()
      // 0xffffff01 has bits 1 to 7 cleared and bit 0 set, reached only when url through image all
      // appeared; {"id":"1","name":"A"} leaves 0xfffffffb and goes reflective.
      return if (mask0 == 0xffffff01.toInt()) {
         // All parameters present, invoke the constructor.
         Person(
            id ?: throw Util.missingProperty("id", "id", reader),
            url!!,
            name!!,
            country,
            birthday,
            deathday,
            gender,
            image
         )
      } else {
         // Reflectively invoke the synthetic defaults constructor. It is lazily cached.
         val localConstructor: Constructor<Person> = this.constructorRef ?:
             Person::class.java.getDeclaredConstructor(String::class.java, String::class.java,
             String::class.java, Country::class.java, String::class.java, String::class.java,
             String::class.java, Image::class.java, Int::class.javaPrimitiveType,
             Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
         // mask0 makes the constructor use its default for each parameter whose bit is still set;
         // the trailing null fills the marker slot, and a missing id still throws.
         localConstructor.newInstance(
             id ?: throw Util.missingProperty("id", "id", reader),
             url,
             name,
             country,
             birthday,
             deathday,
             gender,
             image,
             mask0,
             null
         )
      }
   }

   /**
    * A null value throws, so writing null needs a nullSafe() wrapper; otherwise all eight keys are
    * written in options order.
    */
   override fun toJson(writer: JsonWriter, value: com.fendania.nextepisode.network.models.tvmaze.shows.Person?) {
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
      writer.name("country")
      countryAdapter.toJson(writer, value.country)
      writer.name("birthday")
      nullableStringAdapter.toJson(writer, value.birthday)
      writer.name("deathday")
      nullableStringAdapter.toJson(writer, value.deathday)
      writer.name("gender")
      nullableStringAdapter.toJson(writer, value.gender)
      writer.name("image")
      imageAdapter.toJson(writer, value.image)
      writer.endObject()
   }

   override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("Person").append(')') }
}
