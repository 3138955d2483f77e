package com.fendania.nextepisode.network.models.tvmaze.images;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.network.ApiUrls;

public final class Medium {

    public final String url;

    public Medium() {
        url = "";
    }

    // Default-argument constructor: a set bit in mask selects that parameter's default value.
    public Medium(String url, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : url);
    }

    public Medium(String url) {
        this.url = url;
    }

    /**
     * A null url stays null; otherwise an "http:" link becomes "https:" (see ApiUrls).
     */
    public final String getUrl() {
        String url = this.url;
        return url != null ? ApiUrls.secureImage(url) : null;
    }
}
