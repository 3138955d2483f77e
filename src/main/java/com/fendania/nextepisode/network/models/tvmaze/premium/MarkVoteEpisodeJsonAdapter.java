package com.fendania.nextepisode.network.models.tvmaze.premium;

import a9.c0_2;
import a9.l;
import a9.o_2;
import a9.r_2;

import b9.e_2;

import he.f_2;

import j6.p;

import java.util.Objects;

import qc.q_2;

public final class MarkVoteEpisodeJsonAdapter extends l {

    public final f_2 options;

    public final l episodeIdAdapter;

    public final l votedAtAdapter;

    public MarkVoteEpisodeJsonAdapter(c0_2 moshi) {
        p.i(moshi, "moshi");
        super();
        // Case numbers follow this order: 0 is episode_id, 1 is voted_at and 2 is vote.
        this.options = f_2.g("episode_id", "voted_at", "vote");
        // The primitive int adapter is reused for "vote", because both fields are required ints.
        this.episodeIdAdapter = moshi.d(Integer.TYPE, q_2.t, "episode_id");
        // voted_at uses the boxed Integer adapter because it may be null or absent.
        this.votedAtAdapter = moshi.d(Integer.class, q_2.t, "voted_at");
    }

    @Override
    public Object a(o_2 reader) {
        p.i(reader, "reader");
        reader.h();
        Integer episode_id = null;
        Integer voted_at = null;
        Integer vote = null;
        while (reader.W()) {
            switch (reader.i0(this.options)) {
                case -1:
                    reader.j0();
                    reader.k0();
                    break;
                case 0:
                    episode_id = (Integer)this.episodeIdAdapter.a(reader);
                    if (episode_id == null) {
                        throw e_2.l("episode_id", "episode_id", reader);
                    }
                    break;
                case 1:
                    // There is no null check, so voted_at stays null when it is missing or null in
                    // the JSON.
                    voted_at = (Integer)this.votedAtAdapter.a(reader);
                    break;
                case 2:
                    vote = (Integer)this.episodeIdAdapter.a(reader);
                    if (vote == null) {
                        throw e_2.l("vote", "vote", reader);
                    }
                    break;
            }
        }
        reader.N();
        // episode_id and vote are both required: a missing key fails here, while an explicit null
        // already failed in the loop.
        if (episode_id == null) {
            throw e_2.f("episode_id", "episode_id", reader);
        }
        int episodeIdValue = (int)episode_id;
        if (vote == null) {
            throw e_2.f("vote", "vote", reader);
        }
        return new MarkVoteEpisode(episodeIdValue, voted_at, (int)vote);
    }

    @Override
    public void c(r_2 writer, Object value) {
        MarkVoteEpisode episode = (MarkVoteEpisode)value;
        p.i(writer, "writer");
        Objects.requireNonNull((MarkVoteEpisode)episode, "value_ was null! Wrap in .nullSafe() to write nullable values.");
        writer.h();
        writer.N("episode_id");
        this.episodeIdAdapter.c(writer, Integer.valueOf(((MarkVoteEpisode)episode).episodeId));
        writer.N("voted_at");
        // votedAt is written even when it is null.
        this.votedAtAdapter.c(writer, ((MarkVoteEpisode)episode).votedAt);
        writer.N("vote");
        this.episodeIdAdapter.c(writer, Integer.valueOf(((MarkVoteEpisode)episode).vote));
        writer.x();
    }

    public String toString() {
        return "GeneratedJsonAdapter(MarkVoteEpisode)";
    }
}
