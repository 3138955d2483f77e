/*
 * Broadcast network with an int id and a name that is never null.
 */
package com.fendania.nextepisode.network.models.tvmaze.shows;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Network {
    public final int id;
    public final String name;

    public Network() {
        // Mask 3 defaults both parameters, giving id 0 and an empty name; passing null straight to
        // the two-argument constructor throws instead.
        this(0, null, 3, null);
    }

    // Default-argument constructor: a set bit in mask selects that parameter's default value.
    public Network(int id, String name, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : id, (mask & 2) != 0 ? "" : name);
    }

    public Network(int id, String name) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.id = id;
        this.name = name;
    }

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }
}
