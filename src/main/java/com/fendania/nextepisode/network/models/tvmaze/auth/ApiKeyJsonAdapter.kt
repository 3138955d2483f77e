/*
 * Reads and writes the ApiKey JSON object with "apikey" and "username" keys, using one Moshi
 * String adapter for both values. fromJson records in a bit mask which keys appeared. It calls the
 * plain constructor when both did, and otherwise a default-arguments constructor found by
 * reflection and cached for later calls.
 */
package com.fendania.nextepisode.network.models.tvmaze.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ApiKeyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiKey>() {
    /**
     * Each name's position here is the index selectName returns, which fixes both the when branch
     * and the mask bit for that key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("apikey", "username")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "apikey")

    /**
     * Volatile so a constructor stored by one thread is seen by others; racing threads may each
     * look it up and store an equal one.
     */
    @Volatile
    private var cachedConstructor: Constructor<ApiKey>? = null

    public override fun fromJson(reader: JsonReader): ApiKey {
        var apiKey: String? = null
        var username: String? = null
        // All bits start set; reading a key clears its bit, so a bit still set means that key
        // never appeared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws here instead of being stored; a repeated key overwrites
                    // the earlier value.
                    apiKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("apikey",
                        "apikey", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
                        "username", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Example: reading both keys clears bits 0 and 1 of -1, giving 0xfffffffc, so the !! casts
        // hold; if only "apikey" is read, the mask stays 0xfffffffe and the else branch runs.
        return if (mask0 == 0xfffffffc.toInt()) {
            // All parameters, use the primary constructor
            ApiKey(
                apiKey = apiKey!!,
                username = username!!
            )
        } else {
            // Missing values fall back to their defaults through the synthetic constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = cachedConstructor ?:
                ApiKey::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.cachedConstructor = it
                }
            // Kotlin's default-arguments constructor uses the declared default for each parameter
            // whose mask bit is set, ignoring the null passed in its place.
            localConstructor.newInstance(
                apiKey,
                username,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Always writes both keys in this order; a null value throws rather than producing JSON null.
     */
    public override fun toJson(writer: JsonWriter, value: ApiKey?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("apikey")
        stringAdapter.toJson(writer, value.apiKey)
        writer.name("username")
        stringAdapter.toJson(writer, value.username)
        writer.endObject()
    }

    public override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ApiKey").append(')')
    }
}
