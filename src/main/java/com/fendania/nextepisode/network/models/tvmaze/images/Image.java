/*
 * Image record mapped by Gson, with an id, a main flag, a type string and a nested Resolutions
 * holder. The fields are public and can also be changed through setters. The no-arg constructor
 * leaves every field at the Java default of 0, false or null until Gson fills in the keys present
 * in the JSON, so a missing resolutions object stays null.
 */
package com.fendania.nextepisode.network.models.tvmaze.images;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.google.gson.annotations.SerializedName;

public final class Image {
  @SerializedName("id")
  public int id;
  @SerializedName("main")
  public boolean main;
  @SerializedName("resolutions")
  public Resolutions resolutions;
  @SerializedName("type")
  public String type;

  public Image() {
  }

  // Default-argument constructor: a set bit in mask selects that parameter's default value.
  public Image(int id, String type, boolean main, Resolutions resolutions, int mask, DefaultConstructorMarker marker) {
    // The bits follow parameter order, not field order: 1 is id, 2 is type, 4 is main and 8 is
    // resolutions. For example, mask 6 keeps id but forces type to null and main to false.
    this((mask & 1) != 0 ? 0 : id, (mask & 2) != 0 ? null : type, (mask & 4) != 0 ? false : main, (mask & 8) != 0 ? null : resolutions);
  }

  public Image(int id, String type, boolean main, Resolutions resolutions) {
    this.id = id;
    this.type = type;
    this.main = main;
    this.resolutions = resolutions;
  }

  public final int getId() {
    return this.id;
  }

  public final boolean getMain() {
    return this.main;
  }

  public final Resolutions getResolutions() {
    return resolutions;
  }

  public final String getType() {
    return type;
  }

  public final void setId(int id) {
    this.id = id;
  }

  public final void setMain(boolean main) {
    this.main = main;
  }

  public final void setResolutions(Resolutions resolutions) {
    this.resolutions = resolutions;
  }

  public final void setType(String type) {
    this.type = type;
  }
}
