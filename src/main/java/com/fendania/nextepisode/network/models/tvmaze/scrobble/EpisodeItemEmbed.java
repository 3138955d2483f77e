package com.fendania.nextepisode.network.models.tvmaze.scrobble;

import a9.j_2;
import a9.m_2;

import com.fendania.nextepisode.network.models.tvmaze.shows.Episode;

import j6.p;

@m_2(generateAdapter = true)
public final class EpisodeItemEmbed {

    public final Episode episode;

    /**
     * The JSON key is "episode", and EpisodeItemEmbedJsonAdapter rejects a missing or null
     * episode.
     */
    public EpisodeItemEmbed(@j_2(name = "episode") Episode episode) {
        p.i(episode, "episode");
        this.episode = episode;
    }
}
