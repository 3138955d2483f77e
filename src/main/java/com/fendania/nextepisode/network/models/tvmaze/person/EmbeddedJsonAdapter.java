package com.fendania.nextepisode.network.models.tvmaze.person;

import a9.c0_2;
import a9.l;
import a9.o_2;
import a9.r_2;

import b9.e_2;

import com.fendania.nextepisode.network.models.tvmaze.shows.Show;

import he.f_2;

import j6.p;

import java.util.Objects;

import qc.q_2;

/**
 * Reads an object with a required "show" key; other keys are not stored.
 */
public final class EmbeddedJsonAdapter extends l {

    public final f_2 options;

    public final l showAdapter;

    public EmbeddedJsonAdapter(c0_2 moshi) {
        p.i(moshi, "moshi");
        super();
        this.options = f_2.g("show");
        this.showAdapter = moshi.d(Show.class, q_2.t, "show");
    }

    @Override
    public Object a(o_2 reader) {
        p.i(reader, "reader");
        reader.h();
        Show show = null;
        while (reader.W()) {
            switch (reader.i0(this.options)) {
                case -1:
                    reader.j0();
                    reader.k0();
                    break;
                case 0:
                    show = (Show)this.showAdapter.a(reader);
                    // An explicit null for "show" fails here, inside the loop.
                    if (show == null) {
                        throw e_2.l("show", "show", reader);
                    }
                    break;
            }
        }
        reader.N();
        // A missing "show" is only detected after the whole object is read, and it fails with a
        // different error from an explicit null.
        if (show == null) {
            throw e_2.f("show", "show", reader);
        }
        return new Embedded(show);
    }

    @Override
    public void c(r_2 writer, Object value) {
        Embedded embedded = (Embedded)value;
        p.i(writer, "writer");
        Objects.requireNonNull((Embedded)embedded, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.h();
        writer.N("show");
        this.showAdapter.c(writer, ((Embedded)embedded).show);
        writer.x();
    }

    public String toString() {
        return "GeneratedJsonAdapter(Embedded)";
    }
}
