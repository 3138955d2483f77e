/*
 * Moshi adapter that reads and writes an Hdtvlogo as a JSON object with two string members, url
 * and lang. Both are required: fromJson fails on an explicit null and on a missing member. toJson
 * writes both names every time, through the same string adapter.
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
import java.util.Objects;


public final class HdtvlogoJsonAdapter extends JsonAdapter {

    public final Options options;

    public final JsonAdapter<String> stringAdapter;

    public HdtvlogoJsonAdapter(Moshi moshi) {
        super();

        Intrinsics.checkNotNullParameter(moshi, "moshi");

        // The order here fixes what selectName returns: 0 for url, 1 for lang, and -1 for any
        // other name.
        options = Options.of("url", "lang");
        stringAdapter = moshi.adapter(String.class, Util.NO_ANNOTATIONS, "url");
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkNotNullParameter(reader, "reader");

        String url = null;
        String lang = null;

        reader.beginObject();
        while (reader.hasNext()) {
            // An unknown name gives -1. skipName and skipValue then drop the name and its whole
            // value, nested objects included, so the loop stays aligned with the next member.
            switch (reader.selectName(options)) {
                case 0:
                    url = stringAdapter.fromJson(reader);
                    if (url == null) {
                        // A url that is present but null fails here with unexpectedNull. An absent
                        // url is only detected after the loop, with missingProperty, so the two
                        // errors tell the cases apart.
                        throw Util.unexpectedNull("url", "url", reader);
                    }
                    break;
                case 1:
                    lang = stringAdapter.fromJson(reader);
                    if (lang == null) {
                        throw Util.unexpectedNull("lang", "lang", reader);
                    }
                    break;
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();

        if (url == null) {
            throw Util.missingProperty("url", "url", reader);
        }
        if (lang == null) {
            // The lang member follows the same rule, so an object carrying only a url, such as one
            // with no language given, is rejected.
            throw Util.missingProperty("lang", "lang", reader);
        }

        return new Hdtvlogo(url, lang);
    }

    @Override
    public void toJson(JsonWriter writer, Object v) throws IOException {
        Hdtvlogo hdtvlogo = (Hdtvlogo) v;
        Intrinsics.checkNotNullParameter(writer, "writer");

        Objects.requireNonNull(hdtvlogo, "value_ was null! Wrap in .nullSafe() to write nullable values.");

        writer.beginObject();
        writer.name("url");
        stringAdapter.toJson(writer, hdtvlogo.url);
        writer.name("lang");
        stringAdapter.toJson(writer, hdtvlogo.lang);
        writer.endObject();
    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(Hdtvlogo)";
    }
}
