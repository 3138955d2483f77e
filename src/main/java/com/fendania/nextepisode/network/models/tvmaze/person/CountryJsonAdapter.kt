/*
 * Turns a JSON object's "name" key into Country, and Country back into {"name": ...}. The read
 * path ignores other keys and uses a bit mask to record whether "name" arrived. It then picks
 * Country's direct constructor, or else a cached default-arguments constructor reached by
 * reflection.
 */
package com.fendania.nextepisode.network.models.tvmaze.person

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class CountryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Country>() {
    /**
     * Index 0 is the only matched name; both the when branch and bit 0 of the mask refer to it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "name")

    /**
     * Stays null until an object without "name" is parsed; later such objects reuse it.
     */
    @Volatile
    private var cachedConstructor: Constructor<Country>? = null

    public override fun fromJson(reader: JsonReader): Country {
        var name: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null for "name" fails with an exception; a duplicate key keeps the last
                    // value.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                        reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: {"name":"X","code":"Y"} skips "code", ends at 0xfffffffe and returns
        // Country("X"); an empty object keeps -1 and takes the else branch.
        return if (mask0 == 0xfffffffe.toInt()) {
            // All parameters, use the primary constructor
            Country(
                name!!
            )
        } else {
            // Missing values fall back to their defaults through the synthetic constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = cachedConstructor ?:
                Country::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.cachedConstructor = it
                }
            // Bit 0 still set in mask0 tells the constructor to use the declared default for name
            // rather than the null passed here.
            localConstructor.newInstance(
                name,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * The output has the same single key that fromJson matches, so a written Country reads back
     * with the same name.
     */
    public override fun toJson(writer: JsonWriter, value: Country?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    public override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("Country").append(')')
    }
}
