package com.fendania.nextepisode.network.models.tvmaze.person;

import com.google.gson.annotations.SerializedName;

/**
 * embedded is null when "_embedded" is missing from the response.
 */
public final class CastCredits {
    @SerializedName("_embedded")
    public Embedded embedded;

    public final Embedded getEmbedded() {
        return this.embedded;
    }
}
