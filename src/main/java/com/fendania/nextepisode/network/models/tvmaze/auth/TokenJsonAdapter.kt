/*
 * Reads and writes the one-key JSON object {"token": ...} as Token. fromJson clears bit 0 of a
 * mask when the key is read and then uses Token's plain constructor. If the key is absent, it uses
 * a cached reflective default-arguments constructor that supplies the empty default.
 */
package com.fendania.nextepisode.network.models.tvmaze.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TokenJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Token>() {
    private val options: JsonReader.Options = JsonReader.Options.of("token")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "token")

    /**
     * Filled on the first object that lacks "token" and reused afterwards; volatile publishes it
     * to other threads.
     */
    @Volatile
    private var cachedConstructor: Constructor<Token>? = null

    public override fun fromJson(reader: JsonReader): Token {
        var token: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws rather than leaving token unset.
                    token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token",
                        "token", reader)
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

        // With one parameter only bit 0 matters: reading "token" gives 0xfffffffe; {} leaves -1,
        // and the else branch returns Token("").
        return if (mask0 == 0xfffffffe.toInt()) {
            // All parameters, use the primary constructor
            Token(
                token = token!!
            )
        } else {
            // Missing values fall back to their defaults through the synthetic constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = cachedConstructor ?:
                Token::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.cachedConstructor = it
                }
            // The null in the token slot is ignored because its mask bit tells the constructor to
            // use the default.
            localConstructor.newInstance(
                token,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Always writes the "token" key, even when its value is an empty string.
     */
    public override fun toJson(writer: JsonWriter, value: Token?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.endObject()
    }

    public override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("Token").append(')')
    }
}
