/*
 * Moshi adapter for Medium, a JSON object with a single optional string member, url. A one-bit
 * mask shows whether url was read. When it was, the plain constructor receives that value. When it
 * was not, a reflectively found defaults constructor, cached in constructorRef after the first
 * use, lets Medium supply its own default url. Serialising always emits the url name followed by
 * its value.
 */
package com.fendania.nextepisode.network.models.tvmaze.images;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import com.squareup.moshi.internal.Util;

import com.squareup.moshi.JsonReader.Options;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Objects;

public final class MediumJsonAdapter extends JsonAdapter {

    public final Options options;

    public final JsonAdapter<String> stringAdapter;

    public MediumJsonAdapter(Moshi moshi) {
        super();

        Intrinsics.checkNotNullParameter(moshi, "moshi");

        options = Options.of("url");
        stringAdapter = moshi.adapter(String.class, Util.NO_ANNOTATIONS, "url");
    }

    @Override
    public Object fromJson(JsonReader reader) {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");

            String url = null;
            // -1 means url not yet seen. Reading the member clears bit 0, whatever value the
            // string adapter produced.
            int mask = -1;

            reader.beginObject();
            while (reader.hasNext()) {
                switch (reader.selectName(options)) {
                    case 0:
                        url = stringAdapter.fromJson(reader);
                        mask &= ~1;
                        break;
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();

            Medium result;

            // -2 is the mask after bit 0 is cleared, so url was in the JSON. An empty object {}
            // keeps -1 and goes through reflection.
            if (mask == -2) {
                result = new Medium(url);
            } else {
                Constructor<Medium> localConstructor = constructorRef;
                if (localConstructor == null) {
                    // The lookup signature is url, the int mask and Moshi's marker type for
                    // defaults constructors. Medium must declare exactly this, or
                    // NoSuchMethodException is thrown.
                    Class<?>[] paramTypes = new Class<?>[3];
                    paramTypes[0] = String.class;
                    paramTypes[1] = Integer.TYPE;
                    paramTypes[2] = Util.DEFAULT_CONSTRUCTOR_MARKER;

                    localConstructor = Medium.class.getDeclaredConstructor(paramTypes);
                    constructorRef = localConstructor;
                    Intrinsics.checkNotNullExpressionValue(
                            localConstructor,
                            "Medium::class.java.getDe\u2026his.constructorRef = it }");
                }

                Object[] params = new Object[3];
                params[0] = url;
                // Only -1 reaches this point, so the set bit 0 makes the constructor ignore the
                // null url and use Medium's default.
                params[1] = mask;
                params[2] = null;

                Object instance = localConstructor.newInstance(params);

                Intrinsics.checkNotNullExpressionValue(
                        instance,
                        "localConstructor.newInst\u2026torMarker */ null\n      )");
                result = (Medium) instance;
            }

            return result;
        } catch (Throwable thrown) {
            // IOExceptions from the reader and reflection exceptions pass through unchanged, even
            // though the signature declares none.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter writer, Object v) throws IOException {
        Medium medium = (Medium) v;
        Intrinsics.checkNotNullParameter(writer, "writer");

        Objects.requireNonNull(medium, "value_ was null! Wrap in .nullSafe() to write nullable values.");

        writer.beginObject();
        writer.name("url");

        String url = medium.url;
        stringAdapter.toJson(writer, url);
        writer.endObject();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(Medium)";
    }

    /**
     * Shared lazily cached constructor; volatile publishes it to other threads, and concurrent
     * first calls simply look it up twice.
     */
    public volatile Constructor<Medium> constructorRef;

    // Rethrows checked reflection exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
