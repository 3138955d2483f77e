/*
 * Converts between JSON and CastCredits objects through Moshi. fromJson scans one object for the
 * "_embedded" key and hands its value to the Embedded adapter, and toJson writes that single key
 * back. A bit mask records whether "_embedded" was seen. When it was, the public constructor is
 * called directly. Otherwise a constructor that also takes the mask is looked up once by
 * reflection, cached in constructorRef and reused on later calls.
 */
package com.fendania.nextepisode.network.models.tvmaze.person;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;
import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Constructor;
import java.util.Objects;

public final class CastCreditsJsonAdapter extends JsonAdapter {

    /**
     * Indices returned by selectName follow the order of names given to Options.of, so 0 means
     * "_embedded" and -1 means any other key.
     */
    public final JsonReader.Options options;

    public final JsonAdapter embeddedAdapter;

    /**
     * Volatile so a constructor cached by one thread is seen by others; two threads racing only
     * repeat the lookup and store the same constructor.
     */
    public volatile Constructor constructorRef;

    public CastCreditsJsonAdapter(Moshi moshi) {
        super();
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        this.options = JsonReader.Options.of("_embedded");
        this.embeddedAdapter = moshi.adapter(Embedded.class, Util.NO_ANNOTATIONS, "embedded");
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkNotNullParameter(reader, "reader");
            reader.beginObject();
            // Bits start all set and each supplied parameter clears its own bit; bit 0 is
            // embedded, so -1 means "_embedded" never appeared and -2 means it did.
            int mask0 = -1;
            Embedded embedded = null;
            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    // Both the name and its value are skipped so the reader lands on the next key.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        embedded = (Embedded)this.embeddedAdapter.fromJson(reader);
                        mask0 &= ~1;
                        break;
                }
            }
            reader.endObject();
            // With mask -2 every parameter was supplied, so no reflection is needed; embedded is
            // passed as read, with no null check.
            if (mask0 == -2) {
                return new CastCredits(embedded);
            } else {
                Constructor constructor = this.constructorRef;
                if (constructor == null) {
                    // Parameter order is Embedded, the int mask, then the default-constructor
                    // marker, and the arguments to newInstance must follow the same order.
                    constructor = CastCredits.class.getDeclaredConstructor(Embedded.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                    this.constructorRef = constructor;
                }
                Object object = constructor.newInstance(embedded, mask0, null);
                Intrinsics.checkNotNullExpressionValue(object, "localConstructor.newInst\u2026torMarker */ null\n      )");
                return (CastCredits)object;
            }
        } catch (Throwable e) {
            // Any Throwable, including an IOException from the reader or an exception raised by
            // the reflective lookup or newInstance, leaves the method unchanged rather than
            // wrapped.
            throw rethrow(e);
        }
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        CastCredits credits = (CastCredits)value;
        Intrinsics.checkNotNullParameter(writer, "writer");
        Objects.requireNonNull((CastCredits)credits, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.beginObject();
        writer.name("_embedded");
        // Whatever the embedded field holds is handed to embeddedAdapter; no default is filled in
        // here.
        this.embeddedAdapter.toJson(writer, ((CastCredits)credits).embedded);
        writer.endObject();
    }

    public String toString() {
        return "GeneratedJsonAdapter(CastCredits)";
    }

    // Rethrows checked reflection exceptions without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
