package app.util;

import android.content.SharedPreferences;

import k0.d.a.c.h0.x;

/**
 * Holds the given preferences; the constructor adds no other state.
 */
public final class SettingsStore extends x {
    public final SharedPreferences preferences;

    public SettingsStore(SharedPreferences pref) {
        this.preferences = pref;
    }
}
