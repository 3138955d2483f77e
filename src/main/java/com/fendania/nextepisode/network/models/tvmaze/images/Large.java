package com.fendania.nextepisode.network.models.tvmaze.images;

import kotlin.text.StringsKt;

public final class Large {

    public final String url;

    public Large() {
        url = "";
    }

    /**
     * A null url stays null; otherwise each "http" occurrence is replaced with "https".
     */
    public final String getUrl() {
        String url = this.url;
        return url != null ? StringsKt.replace(url, "http", "https", false) : null;
    }
}
