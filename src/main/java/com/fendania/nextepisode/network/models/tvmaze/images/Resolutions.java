package com.fendania.nextepisode.network.models.tvmaze.images;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the size variants keyed "large", "medium" and "original". Any of them is null when that
 * key is absent from the JSON.
 */
public final class Resolutions {
  @SerializedName("large")
  public Large large;
  @SerializedName("medium")
  public Medium medium;
  @SerializedName("original")
  public Original original;

  public final Large getLarge() {
    return this.large;
  }

  public final Medium getMedium() {
    return this.medium;
  }

  public final Original getOriginal() {
    return this.original;
  }

  public final void setLarge(Large large) {
    this.large = large;
  }

  public final void setMedium(Medium medium) {
    this.medium = medium;
  }

  public final void setOriginal(Original original) {
    this.original = original;
  }
}
