package app.util;

import android.content.SharedPreferences;

import com.google.android.material.snackbar.Snackbar;

/**
 * Callback of the premium snackbar. It holds the given preferences, where a dismissal is noted.
 */
public final class SettingsStore extends Snackbar.Callback {
    public final SharedPreferences preferences;

    public SettingsStore(SharedPreferences pref) {
        this.preferences = pref;
    }

    /**
     * A snackbar swiped away means the user does not want the reminder again: prem_premium_remind
     * stops MainActivity from showing it on the next starts. Premium itself is not touched.
     */
    @Override
    public void onDismissed(Snackbar transientBottomBar, int event) {
        if (event == DISMISS_EVENT_SWIPE) {
            preferences.edit().putBoolean("prem_premium_remind", true).apply();
        }
    }
}
