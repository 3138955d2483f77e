/*
 * Reports whether Fanart.tv use is switched on, which needs both a non-empty stored client key and
 * the enable flag, whose default is false.
 */
package app.util;

import android.content.SharedPreferences;

public final class FanartTvSettings {

    public final SharedPreferences prefs;

    public final boolean isFanartTvEnabled() {
        CharSequence apiKey = prefs.getString("pref_fanarttv_client_key", "");
        boolean enabled = prefs.getBoolean("pref_fanarttv_enable", false);
        return !(apiKey == null || apiKey.length() == 0) && enabled;
    }

    public FanartTvSettings(SharedPreferences prefs) {
        this.prefs = prefs;
    }
}
