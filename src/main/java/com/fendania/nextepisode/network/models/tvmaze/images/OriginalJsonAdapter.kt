/*
 * Converts a JSON object with a "url" key into Original and back. fromJson skips unrecognized keys
 * and marks in a bit mask whether "url" was read. It then calls Original's constructor directly,
 * or, when "url" is absent, a default-arguments constructor found by reflection and cached for
 * later objects.
 */
package com.fendania.nextepisode.network.models.tvmaze.images

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class OriginalJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Original>() {
    /**
     * Only "url" is matched; any other name makes selectName return -1, and that name is skipped
     * along with its whole value, nested objects included.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "url")

    @Volatile
    private var cachedConstructor: Constructor<Original>? = null

    public override fun fromJson(reader: JsonReader): Original {
        var url: String? = null
        // Starts with every bit set; clearing bit 0 records that "url" was present.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws a data exception naming "url" instead of being passed on.
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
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

        // Example: {"url":"x"} gives 0xfffffffe and Original("x"); {"other":1} keeps -1 and goes
        // to the else branch.
        return if (mask0 == 0xfffffffe.toInt()) {
            // All parameters, use the primary constructor
            Original(
                url!!
            )
        } else {
            // Missing values fall back to their defaults through the synthetic constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = cachedConstructor ?:
                Original::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    // Cached after the first lookup of the String, Int mask and marker signature;
                    // the volatile field makes it visible to other threads.
                    this.cachedConstructor = it
                }
            localConstructor.newInstance(
                url,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Writes exactly one key; a null value throws instead of emitting JSON null.
     */
    public override fun toJson(writer: JsonWriter, value: Original?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    public override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("Original").append(')')
    }
}
