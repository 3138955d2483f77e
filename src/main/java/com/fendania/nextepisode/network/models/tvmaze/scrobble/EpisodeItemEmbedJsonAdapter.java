package com.fendania.nextepisode.network.models.tvmaze.scrobble;

import a9.c0_2;
import a9.l;
import a9.o_2;
import a9.r_2;

import b9.e_2;

import com.fendania.nextepisode.network.models.tvmaze.shows.Episode;

import he.f_2;

import j6.p;

import java.util.Objects;

import qc.q_2;

/**
 * Reads an object whose only stored key is "episode", which is required.
 */
public final class EpisodeItemEmbedJsonAdapter extends l {

    public final f_2 options;

    public final l episodeAdapter;

    public EpisodeItemEmbedJsonAdapter(c0_2 moshi) {
        p.i(moshi, "moshi");
        super();
        this.options = f_2.g("episode");
        this.episodeAdapter = moshi.d(Episode.class, q_2.t, "episode");
    }

    @Override
    public Object a(o_2 reader) {
        p.i(reader, "reader");
        reader.h();
        Episode episode = null;
        while (reader.W()) {
            switch (reader.i0(this.options)) {
                case -1:
                    reader.j0();
                    reader.k0();
                    break;
                case 0:
                    episode = (Episode)this.episodeAdapter.a(reader);
                    // An explicit null fails here, while a missing key is caught after the loop.
                    if (episode == null) {
                        throw e_2.l("episode", "episode", reader);
                    }
                    break;
            }
        }
        reader.N();
        if (episode == null) {
            throw e_2.f("episode", "episode", reader);
        }
        // episode cannot be null here, because both failure paths above throw.
        return new EpisodeItemEmbed(episode);
    }

    @Override
    public void c(r_2 writer, Object value) {
        EpisodeItemEmbed embed = (EpisodeItemEmbed)value;
        p.i(writer, "writer");
        Objects.requireNonNull((EpisodeItemEmbed)embed, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.h();
        writer.N("episode");
        this.episodeAdapter.c(writer, ((EpisodeItemEmbed)embed).episode);
        writer.x();
    }

    public String toString() {
        return "GeneratedJsonAdapter(EpisodeItemEmbed)";
    }
}
