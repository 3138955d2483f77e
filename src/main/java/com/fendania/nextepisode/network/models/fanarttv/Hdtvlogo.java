/*
 * Holds one fanart logo entry, with a url and a language code that must both be non-null; getImage
 * rewrites the url from the full-size asset path to the preview path.
 */
package com.fendania.nextepisode.network.models.fanarttv;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class Hdtvlogo {

    public final String url;
    public final String lang;

    public Hdtvlogo(String url, String lang) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(lang, "lang");
        this.url = url;
        this.lang = lang;
    }

    public final String getImage() {
        // The false flag makes the match case-sensitive, and a url without that path segment is
        // returned unchanged.
        return StringsKt.replace(this.url, "assets.fanart.tv/fanart", "assets.fanart.tv/preview", false);
    }

    public final String getLang() {
        return this.lang;
    }
}
