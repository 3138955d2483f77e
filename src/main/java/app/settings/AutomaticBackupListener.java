package app.settings;

import androidx.preference.Preference;

/**
 * Change listener that BaseSettingsFragment puts on the premium-only switches (automatic backups,
 * show image animation) while the app is not purchased. Switching one on is refused and the
 * premium screen is offered instead; switching off is allowed.
 */
public final class AutomaticBackupListener implements Preference.OnPreferenceChangeListener {
    public final SettingsFragment fragment;

    public AutomaticBackupListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (Boolean.TRUE.equals(newValue)) {
            fragment.openPremium();
            return false;
        }
        return true;
    }
}
