package com.fendania.nextepisode.network.models.tvmaze.images;

import app.network.ApiUrls;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Original {
  public final String url;

  public Original() {
    url = "";
  }

  // Default-argument constructor: a set bit in mask selects that parameter's default value.
  public Original(String url, int mask, DefaultConstructorMarker marker) {
    this((mask & 1) != 0 ? "" : url);
  }

  public Original(String url) {
    this.url = url;
  }

  /**
   * Turns an "http:" link into "https:" (see ApiUrls); url starts as an empty string.
   */
  public final String getUrl() {
    return ApiUrls.secureImage(this.url);
  }
}
