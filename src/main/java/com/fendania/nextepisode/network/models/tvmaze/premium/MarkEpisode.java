/*
 * Immutable payload whose only value, type, is always the string "0".
 */
package com.fendania.nextepisode.network.models.tvmaze.premium;

public final class MarkEpisode {

    public final String type;

    public MarkEpisode() {
        type = "0";
    }

    public final String getType() {
        return this.type;
    }
}
