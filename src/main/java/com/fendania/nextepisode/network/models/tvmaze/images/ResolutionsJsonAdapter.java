/*
 * Moshi adapter for Resolutions, an object with three optional members, original, medium and
 * large, each handled by the adapter Moshi provides for its class. fromJson clears one mask bit
 * per member read and uses the ordinary constructor only when all three appeared. Otherwise it
 * calls Resolutions' defaults constructor, looked up once by reflection and cached in
 * constructorRef, so absent members take their declared defaults. toJson writes all three names in
 * a fixed order.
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

public final class ResolutionsJsonAdapter extends JsonAdapter {

    public final Options options;

    public final JsonAdapter<Original> originalAdapter;
    public final JsonAdapter<Medium> mediumAdapter;
    public final JsonAdapter<Large> largeAdapter;

    public ResolutionsJsonAdapter(Moshi moshi) {
        super();

        Intrinsics.checkNotNullParameter(moshi, "moshi");

        // The index order defines both the selectName results and the mask bits: original 0,
        // medium 1, large 2.
        String[] strings = new String[] { "original", "medium", "large" };
        Options options = Options.of(strings);
        this.options = options;
        originalAdapter = moshi.adapter(Original.class, Util.NO_ANNOTATIONS, "original");
        mediumAdapter = moshi.adapter(Medium.class, Util.NO_ANNOTATIONS, "medium");
        largeAdapter = moshi.adapter(Large.class, Util.NO_ANNOTATIONS, "large");
    }

    @Override
    public Object fromJson(JsonReader reader) {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");

            Original original = null;
            Medium medium = null;
            Large large = null;

            int mask = -1;
            reader.beginObject();

            while (reader.hasNext()) {

                switch (reader.selectName(options)) {
                    case 0:
                        original = originalAdapter.fromJson(reader);
                        // The bit is cleared whatever value was read, so a member given as null
                        // keeps that value instead of being replaced by a default.
                        mask &= ~1;
                        break;
                    case 1:
                        medium = mediumAdapter.fromJson(reader);
                        mask &= ~2;
                        break;
                    case 2:
                        large = largeAdapter.fromJson(reader);
                        mask &= ~4;
                        break;
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();

            Resolutions resolutions = null;
            // -8 is -1 with bits 0, 1 and 2 cleared. For example, an object with only medium
            // clears bit 1 alone, giving -3, so original and large take their defaults through the
            // reflective constructor.
            if (mask == -8) {
                resolutions = new Resolutions(original, medium, large);

            } else {
                // Kotlin's synthetic defaults constructor: each set bit in the mask makes
                // the matching parameter take its default value
                Object localConstructor = this.constructorRef;
                if (localConstructor == null) {
                    // The parameters are the three members, the int mask and Moshi's marker type
                    // for defaults constructors. A mismatch with Resolutions' declaration makes
                    // getDeclaredConstructor throw.
                    Class<?>[] clsArr = new Class[5];
                    clsArr[0] = Original.class;
                    clsArr[1] = Medium.class;
                    clsArr[2] = Large.class;
                    clsArr[3] = Integer.TYPE; // int
                    clsArr[4] = Util.DEFAULT_CONSTRUCTOR_MARKER;
                    Class<Resolutions> imageClass = Resolutions.class;
                    localConstructor = imageClass.getDeclaredConstructor(clsArr);
                    this.constructorRef = (Constructor) localConstructor;
                    Intrinsics.checkNotNullExpressionValue(localConstructor, "Resolutions::class.java.\u2026his.constructorRef = it }");
                }
                // The trailing null fills the marker parameter; the mask decides which of
                // original, medium and large get defaults.
                Object maskedValue2 = ((Constructor) localConstructor).newInstance(original, medium, large, mask, null);
                Intrinsics.checkNotNullExpressionValue(maskedValue2, "localConstructor.newInst\u2026torMarker */ null\n      )");
                resolutions = (Resolutions) maskedValue2;
            }

            return resolutions;
        } catch (Throwable thrown) {
            // Checked reflection and IO exceptions reach the caller unchanged, although fromJson
            // declares none.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter writer, Object v) throws IOException {
        Resolutions resolutions = (Resolutions) v;
        Intrinsics.checkNotNullParameter(writer, "writer");

        Objects.requireNonNull(resolutions, "value_ was null! Wrap in .nullSafe() to write nullable values.");

        writer.beginObject();
        writer.name("original");
        originalAdapter.toJson(writer, resolutions.original);
        writer.name("medium");
        mediumAdapter.toJson(writer, resolutions.medium);
        writer.name("large");
        largeAdapter.toJson(writer, resolutions.large);
        writer.endObject();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(Resolutions)";
    }

    /**
     * Raw Constructor, cached on the first call that needs defaults. Volatile makes the cached
     * value visible across threads, and a race only repeats the lookup.
     */
    public volatile Constructor constructorRef;

    // Rethrows checked reflection exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
