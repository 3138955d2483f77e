package com.fendania.nextepisode.network.models.tvmaze.person;

import a9.c0_2;
import a9.l;
import a9.o_2;
import a9.r_2;

import b9.e_2;

import he.f_2;

import j6.p;

import java.lang.reflect.Constructor;
import java.util.Objects;

import qc.q_2;

/**
 * Builds CastCredits from a JSON object in which "_embedded" is the only key that is stored.
 */
public final class CastCreditsJsonAdapter extends l {

    public final f_2 options;

    public final l embeddedAdapter;

    public volatile Constructor constructorRef;

    public CastCreditsJsonAdapter(c0_2 moshi) {
        p.i(moshi, "moshi");
        super();
        // Each name's position in this list is the case number the read loop below switches on.
        this.options = f_2.g("_embedded");
        this.embeddedAdapter = moshi.d(Embedded.class, q_2.t, "embedded");
    }

    @Override
    public Object a(o_2 reader) {
        try {
            p.i(reader, "reader");
            reader.h();
            // Bit 0 stays set until "_embedded" is read, so -1 & ~1 = -2 means the key was
            // present.
            int mask0 = -1;
            Embedded embedded = null;
            while (reader.W()) {
                switch (reader.i0(this.options)) {
                    case -1:
                        reader.j0();
                        reader.k0();
                        break;
                    case 0:
                        // There is no null check here, so an explicit JSON null is kept as the
                        // value.
                        embedded = (Embedded)this.embeddedAdapter.a(reader);
                        mask0 &= ~1;
                        break;
                }
            }
            reader.N();
            // If bit 0 is still set, the reflective constructor is called with the mask and a null
            // marker instead.
            if (mask0 == -2) {
                return new CastCredits(embedded);
            } else {
                // The constructor is cached in a volatile field, and a race only repeats the same
                // lookup.
                Constructor constructor = this.constructorRef;
                if (constructor == null) {
                    // These parameter types must exactly match a declared constructor of
                    // CastCredits, or the lookup throws.
                    constructor = CastCredits.class.getDeclaredConstructor(Embedded.class, Integer.TYPE, e_2.c);
                    this.constructorRef = constructor;
                }
                Object object = constructor.newInstance(embedded, mask0, null);
                p.h(object, "localConstructor.newInst\u2026torMarker */ null\n      )");
                return (CastCredits)object;
            }
        } catch (Throwable e) {
            // Checked reflection exceptions leave this method unchanged and are not wrapped.
            throw rethrow(e);
        }
    }

    @Override
    public void c(r_2 writer, Object value) {
        CastCredits credits = (CastCredits)value;
        p.i(writer, "writer");
        Objects.requireNonNull((CastCredits)credits, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.h();
        writer.N("_embedded");
        // embedded is written even when it is null.
        this.embeddedAdapter.c(writer, ((CastCredits)credits).embedded);
        writer.x();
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
