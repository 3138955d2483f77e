/*
 * Cast character with an int id, a non-null name and an optional show Image that may be null.
 */
package com.fendania.nextepisode.network.models.tvmaze.shows;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Character {
    public final int id;
    public final Image image;
    public final String name;

    public Character() {
        // Mask 7 sets all three bits, giving id 0, an empty name and a null image, so the name
        // check passes.
        this(0, null, null, 7, null);
    }

    // Default-argument constructor: a set bit in mask selects that parameter's default value.
    public Character(int id, String name, Image image, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : id, (mask & 2) != 0 ? "" : name, (mask & 4) != 0 ? null : image);
    }

    public Character(int id, String name, Image image) {
        // Only name is checked; image may be null and CastItem tests for that.
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.id = id;
        this.name = name;
        this.image = image;
    }

    public final int getId() {
        return this.id;
    }

    public final Image getImage() {
        return this.image;
    }

    public final String getName() {
        return this.name;
    }
}
