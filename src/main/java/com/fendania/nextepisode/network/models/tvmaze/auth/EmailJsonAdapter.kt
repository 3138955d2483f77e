/*
 * Maps the JSON object with "email" and "email_confirmation" keys to Email and back, using a
 * String adapter for the address and a Boolean adapter for the flag. fromJson tracks in a bit mask
 * which keys appeared. It then uses Email's plain constructor, or a cached default-arguments
 * constructor found by reflection.
 */
package com.fendania.nextepisode.network.models.tvmaze.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class EmailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Email>() {
    /**
     * The JSON name is snake_case while the property is emailConfirmation; index 1 in this list is
     * what links the two.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("email", "email_confirmation")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "email")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "email_confirmation")

    @Volatile
    private var cachedConstructor: Constructor<Email>? = null

    public override fun fromJson(reader: JsonReader): Email {
        var email: String? = null
        // This false is only a placeholder: if the key is missing, its mask bit stays set and the
        // constructor substitutes Email's default of true.
        var emailConfirmation: Boolean? = false
        // Bit 0 tracks "email" and bit 1 tracks "email_confirmation"; each is cleared once its key
        // is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
                        "email", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // A JSON null throws rather than becoming false.
                    emailConfirmation = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("email_confirmation", "email_confirmation", reader)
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

        // Example: {"email":"a"} leaves 0xfffffffe, so the else branch builds Email("a", true) and
        // ignores the placeholder false; {} leaves -1 and yields Email("", true).
        return if (mask0 == 0xfffffffc.toInt()) {
            // All parameters, use the primary constructor
            Email(
                email = email!!,
                emailConfirmation = emailConfirmation!!
            )
        } else {
            // Missing values fall back to their defaults through the synthetic constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = cachedConstructor ?:
                Email::class.java.getDeclaredConstructor(String::class.java, Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // Stored so the reflective lookup runs only once; its parameters are the two
                    // fields, then the Int mask, then the marker, matching the arguments given to
                    // newInstance.
                    this.cachedConstructor = it
                }
            localConstructor.newInstance(
                email,
                emailConfirmation,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Writes both keys every time, so a default true is serialized explicitly; a null value
     * throws.
     */
    public override fun toJson(writer: JsonWriter, value: Email?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("email_confirmation")
        booleanAdapter.toJson(writer, value.emailConfirmation)
        writer.endObject()
    }

    public override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("Email").append(')')
    }
}
