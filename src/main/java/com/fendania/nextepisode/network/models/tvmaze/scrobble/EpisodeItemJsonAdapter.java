/*
 * Converts EpisodeItem objects to and from JSON with the keys "episode_id", "type", "marked_at"
 * and "_embedded". The three integer fields share episodeIdAdapter, and the nested object goes
 * through embeddedAdapter for EpisodeItemEmbed. While reading, each integer key clears its own bit
 * in mask0. If all three were seen, the four-argument constructor is called directly. Otherwise a
 * constructor that also takes the mask is found once, cached in constructorRef and called with the
 * mask. "_embedded" has no bit and must always be present and non-null.
 */
package com.fendania.nextepisode.network.models.tvmaze.scrobble;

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

public final class EpisodeItemJsonAdapter extends l {

    public final f_2 options;

    public final l episodeIdAdapter;

    public final l embeddedAdapter;

    public volatile Constructor constructorRef;

    public EpisodeItemJsonAdapter(c0_2 moshi) {
        p.i(moshi, "moshi");
        super();
        // The key order sets the switch cases: episode_id 0, type 1, marked_at 2, _embedded 3.
        this.options = f_2.g("episode_id", "type", "marked_at", "_embedded");
        this.episodeIdAdapter = moshi.d(Integer.TYPE, q_2.t, "episodeId");
        this.embeddedAdapter = moshi.d(EpisodeItemEmbed.class, q_2.t, "embedded");
    }

    @Override
    public Object a(o_2 reader) {
        try {
            p.i(reader, "reader");
            reader.h();
            // These start at 0, not null, because on the reflective path all three are passed to
            // int parameters of newInstance even when their keys were absent.
            Integer episodeId = 0;
            Integer type = 0;
            Integer markedAt = 0;
            // Bits 1, 2 and 4 stand for episode_id, type and marked_at. Reading all three gives -1
            // & ~7 = -8, while reading only episode_id gives -2.
            int mask0 = -1;
            EpisodeItemEmbed embed = null;
            while (reader.W()) {
                switch (reader.i0(this.options)) {
                    // Unrecognised keys have both name and value skipped.
                    case -1:
                        reader.j0();
                        reader.k0();
                        break;
                    case 0:
                        // A JSON null for any of the three integers throws at once, naming the
                        // field and its JSON key.
                        episodeId = (Integer)this.episodeIdAdapter.a(reader);
                        if (episodeId == null) {
                            throw e_2.l("episodeId", "episode_id", reader);
                        }
                        mask0 &= ~1;
                        break;
                    case 1:
                        type = (Integer)this.episodeIdAdapter.a(reader);
                        if (type == null) {
                            throw e_2.l("type", "type", reader);
                        }
                        mask0 &= ~2;
                        break;
                    case 2:
                        markedAt = (Integer)this.episodeIdAdapter.a(reader);
                        if (markedAt == null) {
                            throw e_2.l("markedAt", "marked_at", reader);
                        }
                        mask0 &= ~4;
                        break;
                    case 3:
                        // "_embedded" clears no bit, so its presence never changes which
                        // constructor is chosen.
                        embed = (EpisodeItemEmbed)this.embeddedAdapter.a(reader);
                        if (embed == null) {
                            throw e_2.l("embedded", "_embedded", reader);
                        }
                        break;
                }
            }
            reader.N();
            // -8 means all three integers came from the JSON, so no mask is needed.
            if (mask0 == -8) {
                int episodeIdValue = (int)episodeId;
                int typeValue = (int)type;
                int markedAtValue = (int)markedAt;
                // Checked on both branches, which makes "_embedded" required whatever the mask is.
                if (embed == null) {
                    throw e_2.f("embedded", "_embedded", reader);
                }
                return new EpisodeItem(episodeIdValue, typeValue, markedAtValue, embed);
            } else {
                Constructor constructor = this.constructorRef;
                if (constructor == null) {
                    // The parameter list is three ints, EpisodeItemEmbed, the int mask, then the
                    // e_2.c marker type; the argument array below follows the same order.
                    constructor = EpisodeItem.class.getDeclaredConstructor(new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, EpisodeItemEmbed.class, Integer.TYPE, e_2.c});
                    this.constructorRef = constructor;
                }
                if (embed == null) {
                    throw e_2.f("embedded", "_embedded", reader);
                }
                // The final null fills the marker parameter; mask0 tells the constructor which
                // integers were not supplied.
                Object object = constructor.newInstance(new Object[]{episodeId, type, markedAt, embed, mask0, null});
                p.h(object, "localConstructor.newInst\u2026torMarker */ null\n      )");
                return (EpisodeItem)object;
            }
        } catch (Throwable e) {
            // Every Throwable, including exceptions from reflection and from the reader, leaves
            // the method unwrapped.
            throw rethrow(e);
        }
    }

    @Override
    public void c(r_2 writer, Object value) {
        EpisodeItem item = (EpisodeItem)value;
        p.i(writer, "writer");
        Objects.requireNonNull((EpisodeItem)item, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.h();
        writer.N("episode_id");
        // All four keys are always written in this fixed order, and the three integers are boxed
        // for the shared adapter.
        this.episodeIdAdapter.c(writer, Integer.valueOf(((EpisodeItem)item).episodeId));
        writer.N("type");
        this.episodeIdAdapter.c(writer, Integer.valueOf(((EpisodeItem)item).type));
        writer.N("marked_at");
        this.episodeIdAdapter.c(writer, Integer.valueOf(((EpisodeItem)item).markedAt));
        writer.N("_embedded");
        this.embeddedAdapter.c(writer, ((EpisodeItem)item).embedded);
        writer.x();
    }

    public String toString() {
        return "GeneratedJsonAdapter(EpisodeItem)";
    }

    // Rethrows checked reflection exceptions without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
