/*
 * Wraps a list of logos that may be null and reduces it to one preview image url, or an empty
 * string when there is nothing to choose from.
 */
package com.fendania.nextepisode.network.models.fanarttv;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.text.StringsKt;

public final class ImageResult {

    public final List<Hdtvlogo> hdtvlogo;

    public ImageResult(List<Hdtvlogo> hdtvlogo) {
        this.hdtvlogo = hdtvlogo;
    }

    // Prefers the first English logo, otherwise falls back to the first logo.
    public final String getTvLogoUrl() {
        String image;
        List<Hdtvlogo> list = this.hdtvlogo;
        // A null or empty list gives an empty string instead of throwing.
        if (list == null || list.isEmpty()) {
            image = "";
        } else {
            try {
                Iterator<Hdtvlogo> iterator = this.hdtvlogo.iterator();
                Hdtvlogo hdtvlogo;
                do {
                    if (!iterator.hasNext()) {
                        // Running out of logos without a match throws here so that the catch below
                        // can fall back; for example, logos in de then fr give the de logo's
                        // image.
                        throw new NoSuchElementException("Collection contains no element matching the predicate.");
                    }
                    hdtvlogo = iterator.next();
                } while (!StringsKt.startsWith(hdtvlogo.getLang(), "en", false));
                image = hdtvlogo.getImage();
            } catch (NoSuchElementException e) {
                // Index 0 exists because the empty case returned earlier.
                image = this.hdtvlogo.get(0).getImage();
            }
        }
        return image;
    }
}
