/*
 * Holds a country name that is never null. The no-arg constructor passes mask 1, so name becomes
 * an empty string before the non-null check runs.
 */
package com.fendania.nextepisode.network.models.tvmaze.person;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Country {
    public final String name;

    public Country() {
        this(null, 1, null);
    }

    // Default-argument constructor: a set bit in mask selects that parameter's default value.
    public Country(String name, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : name);
    }

    public Country(String name) {
        // Passing null straight to this constructor throws, because only the masked path supplies
        // a default.
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }
}
