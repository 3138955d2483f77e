/*
 * Immutable vote record in which the episode id and the vote are required ints, while voted_at is
 * a boxed Integer that may be null. The constructor takes votedAt before vote.
 */
package com.fendania.nextepisode.network.models.tvmaze.premium;

public final class MarkVoteEpisode {

    public final int episode_id;

    public final int vote;

    public final Integer voted_at;

    public MarkVoteEpisode(int episodeId, Integer votedAt, int vote) {
        this.episode_id = episodeId;
        this.voted_at = votedAt;
        this.vote = vote;
    }

    public final int getEpisode_id() {
        return this.episode_id;
    }

    public final int getVote() {
        return this.vote;
    }

    public final Integer getVoted_at() {
        return this.voted_at;
    }
}
