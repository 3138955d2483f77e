/*
 * Moshi adapter for Image, read from an object with id, type, main and resolutions. fromJson
 * records in a bit mask which members were present. When all four appear it calls the ordinary
 * constructor. Otherwise it looks up Image's defaults constructor by reflection once, caches it in
 * constructorRef, and passes the mask so absent members take Image's own defaults. id and main
 * must not be JSON null; type and resolutions may be.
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

public final class ImageJsonAdapter extends JsonAdapter {

    public final Options options;

    public final JsonAdapter<Integer> intAdapter;
    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<Boolean> booleanAdapter;
    public final JsonAdapter<Resolutions> resolutionsAdapter;

    public ImageJsonAdapter(Moshi moshi) {
        super();

        Intrinsics.checkNotNullParameter(moshi, "moshi");

        // The option order sets the selectName indexes 0 to 3, and each index also names the mask
        // bit cleared in fromJson: bit 0 id, bit 1 type, bit 2 main, bit 3 resolutions.
        this.options = Options.of("id", "type", "main", "resolutions");
        intAdapter = moshi.adapter(Integer.TYPE, Util.NO_ANNOTATIONS, "id");
        stringAdapter = moshi.adapter(String.class, Util.NO_ANNOTATIONS, "type");
        booleanAdapter = moshi.adapter(Boolean.TYPE, Util.NO_ANNOTATIONS, "main");
        resolutionsAdapter = moshi.adapter(Resolutions.class, Util.NO_ANNOTATIONS, "resolutions");
    }

    @Override
    public Object fromJson(JsonReader reader) {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");

            // These starting values only fill argument slots. When the member is absent its mask
            // bit stays set and the defaults constructor replaces the value.
            Integer id = 0;
            String type = null;
            Boolean main = Boolean.FALSE;
            Resolutions resolutions = null;

            // All bits start set (-1). Reading a member clears its bit, so the low four bits end
            // up marking the members that were absent.
            int mask = -1;
            reader.beginObject();

            while (reader.hasNext()) {

                switch (reader.selectName(options)) {
                    case 0:
                        id = intAdapter.fromJson(reader);
                        if (id == null) {
                            throw Util.unexpectedNull("id", "id", reader);
                        }
                        mask &= ~1;
                        break;
                    case 1:
                        type = stringAdapter.fromJson(reader);
                        mask &= ~2;
                        break;
                    case 2:
                        main = booleanAdapter.fromJson(reader);
                        if (main == null) {
                            throw Util.unexpectedNull("main", "main", reader);
                        }
                        mask &= ~4;
                        break;
                    case 3:
                        resolutions = resolutionsAdapter.fromJson(reader);
                        mask &= ~8;
                        break;
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();

            Image image = null;
            // -16 is -1 with the low four bits cleared, meaning every member was read. For
            // example, a body with only id and main clears bits 0 and 2, leaving -6. The defaults
            // path then runs with type and resolutions marked for defaults.
            if (mask == -16) {
                image = new Image(id, type, main, resolutions);

            } else {
                // Kotlin's synthetic defaults constructor: each set bit in the mask makes
                // the matching parameter take its default value
                Constructor<Image> localConstructor = this.constructorRef;
                if (localConstructor == null) {
                    // The parameters are the four fields, then the int mask, then Moshi's marker
                    // type for defaults constructors. This list must match Image's declaration, or
                    // getDeclaredConstructor throws NoSuchMethodException.
                    Class<?>[] clsArr = new Class[6];
                    clsArr[0] = Integer.TYPE; //int
                    clsArr[1] = String.class;
                    clsArr[2] = Boolean.TYPE; // boolean
                    clsArr[3] = Resolutions.class;
                    clsArr[4] = Integer.TYPE; // int
                    clsArr[5] = Util.DEFAULT_CONSTRUCTOR_MARKER;
                    Class<Image> imageClass = Image.class;
                    localConstructor = imageClass.getDeclaredConstructor(clsArr);
                    this.constructorRef = localConstructor;
                    Intrinsics.checkNotNullExpressionValue(localConstructor, "Image::class.java.getDec\u2026his.constructorRef = it }");
                }
                Object[] objArr = new Object[6];
                objArr[0] = id;
                objArr[1] = type;
                objArr[2] = main;
                objArr[3] = resolutions;
                objArr[4] = mask;
                // The marker slot is passed as null; only its declared type matters for choosing
                // the constructor.
                objArr[5] = null;
                Object maskedValue2 = localConstructor.newInstance(objArr);
                Intrinsics.checkNotNullExpressionValue(maskedValue2, "localConstructor.newInst\u2026torMarker */ null\n      )");
                image = (Image) maskedValue2;
            }

            return image;
        } catch (Throwable thrown) {
            // Reflection and reader errors, IOException included, leave fromJson unchanged, even
            // though it declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter writer, Object v) throws IOException {
        Image image = (Image) v;
        Intrinsics.checkNotNullParameter(writer, "writer");

        Objects.requireNonNull(image, "value_ was null! Wrap in .nullSafe() to write nullable values.");

        writer.beginObject();
        writer.name("id");
        intAdapter.toJson(writer, image.id);
        writer.name("type");
        stringAdapter.toJson(writer, image.type);
        writer.name("main");
        booleanAdapter.toJson(writer, image.main);
        writer.name("resolutions");
        resolutionsAdapter.toJson(writer, image.resolutions);
        writer.endObject();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(Image)";
    }

    /**
     * Marked volatile so a constructor cached by one thread is seen by others. If two threads
     * race, each may do the lookup, and either result is the same constructor.
     */
    public volatile Constructor<Image> constructorRef;

    // Rethrows checked reflection exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
