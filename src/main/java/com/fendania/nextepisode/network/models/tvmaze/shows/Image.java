package com.fendania.nextepisode.network.models.tvmaze.shows;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import app.network.ApiUrls;

public final class Image {
    public final String medium;
    public final String original;

    public Image() {
        // Mask 3 sets both bits, so medium and original default to empty strings.
        this(null, null, 3, null);
    }

    // Default-argument constructor: a set bit in mask selects that parameter's default value.
    public Image(String medium, String original, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : medium, (mask & 2) != 0 ? "" : original);
    }

    public Image(String medium, String original) {
        Intrinsics.checkParameterIsNotNull(medium, "medium");
        Intrinsics.checkParameterIsNotNull(original, "original");
        this.medium = medium;
        this.original = original;
    }

    /**
     * Both getters turn an "http:" link into "https:" (see ApiUrls); an empty field yields an empty string.
     */
    public final String getMediumImage() {
        return ApiUrls.secureImage(this.medium);
    }

    public final String getOriginalImage() {
        return ApiUrls.secureImage(this.original);
    }
}
