/*
 * Moshi adapter for ImageResult, a JSON object whose single member hdtvlogo is a list of Hdtvlogo
 * values, read and written through the adapter Moshi supplies for List<Hdtvlogo>. Nothing here is
 * required: if hdtvlogo is absent, the list stays null and an ImageResult is still built.
 */
package com.fendania.nextepisode.network.models.fanarttv;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import com.squareup.moshi.JsonReader.Options;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

import com.squareup.moshi.Types;

public final class ImageResultJsonAdapter extends JsonAdapter {

    public final Options options;

    public final JsonAdapter<List<Hdtvlogo>> listAdapter;

    public ImageResultJsonAdapter(Moshi moshi) {
        super();

        Intrinsics.checkNotNullParameter(moshi, "moshi");

        this.options = Options.of("hdtvlogo");
        // Types.newParameterizedType builds the List<Hdtvlogo> type, so Moshi returns an adapter
        // that knows the element type instead of a raw list adapter.
        this.listAdapter = moshi.adapter(Types.newParameterizedType(List.class, Hdtvlogo.class), Util.NO_ANNOTATIONS, "hdtvlogo");
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");

        List<Hdtvlogo> hdtvlogo = null;

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                case 0:
                    // No null check follows, so an explicit JSON null or a missing member both
                    // reach the ImageResult constructor as null.
                    hdtvlogo = this.listAdapter.fromJson(reader);
                    break;
                case -1:
                    // Any other member is skipped whole, name first and then value, so it cannot
                    // shift the reader.
                    reader.skipName();
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();

        return new ImageResult(hdtvlogo);
    }

    @Override
    public void toJson(JsonWriter writer, Object v) throws IOException {
        ImageResult result = (ImageResult) v;
        Intrinsics.checkNotNullParameter(writer, "writer");

        Objects.requireNonNull(result, "value_ was null! Wrap in .nullSafe() to write nullable values.");

        writer.beginObject();
        writer.name("hdtvlogo");
        this.listAdapter.toJson(writer, result.hdtvlogo);
        writer.endObject();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(ImageResult)";
    }
}
