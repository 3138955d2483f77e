/*
 * Pairs a cast member with the character they play, both required non-null, and resolves one
 * medium image url for display.
 */
package com.fendania.nextepisode.network.models.tvmaze.shows;

import android.annotation.SuppressLint;

import kotlin.jvm.internal.Intrinsics;

@SuppressLint("ParcelCreator")
public final class CastItem {
    public final Character character;
    public final Person person;

    public CastItem(Person person, Character character) {
        Intrinsics.checkParameterIsNotNull(person, "person");
        Intrinsics.checkParameterIsNotNull(character, "character");
        this.person = person;
        this.character = character;
    }

    public final Character getCharacter() {
        return this.character;
    }

    public final String getImage() {
        // Prefers the character's image, then the person's, then an empty string. For example, a
        // character without an image and a person with one gives the person's medium url.
        return this.character.getImage() != null ? this.character.getImage().getMediumImage() : (this.person.getImage() != null ? this.person.getImage().getMediumImage() : "");
    }

    public final Person getPerson() {
        return this.person;
    }
}
