/*
 * Gson-mapped holder for up to three size variants of one image: original, medium and large. Any
 * of them can be null when it is absent from the JSON or never set, so callers must null-check
 * before calling getUrl on a variant.
 */
package com.fendania.nextepisode.network.models.tvmaze.images;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.google.gson.annotations.SerializedName;

public final class Resolutions {
  @SerializedName("large")
  public Large large;
  @SerializedName("medium")
  public Medium medium;
  @SerializedName("original")
  public Original original;

  public Resolutions() {
  }

  // Default-argument constructor: a set bit in mask selects that parameter's default value.
  public Resolutions(Original original, Medium medium, Large large, int mask, DefaultConstructorMarker marker) {
    // Bit 1 is original, 2 is medium and 4 is large, following parameter order. Mask 7 gives all
    // three as null, the same as the no-arg constructor.
    this((mask & 1) != 0 ? null : original, (mask & 2) != 0 ? null : medium, (mask & 4) != 0 ? null : large);
  }

  public Resolutions(Original original, Medium medium, Large large) {
    this.original = original;
    this.medium = medium;
    this.large = large;
  }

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
