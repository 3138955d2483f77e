package com.fendania.nextepisode.network.models.tvmaze.images;

import kotlin.text.StringsKt;

public final class Original {
  public final String url;

  public Original() {
    url = "";
  }

  /**
   * Replaces each "http" occurrence with "https"; url starts as an empty string.
   */
  public final String getUrl() {
    return StringsKt.replace(this.url, "http", "https", false);
  }
}
