/*
 * Preference click listener that holds a fragment and a string key and passes both, with the
 * clicked preference, to PrefsNotificationFragment.openThemeColorPicker.
 */
package msa.apps.podcastplayer.app.preference;

import androidx.preference.Preference;

public final class ThemeColorPickerClickListener implements Preference.OnPreferenceClickListener {
    public final PrefsNotificationFragment actions;
    /**
     * The string is fixed at construction, so each listener object stays bound to one key value.
     */
    public final String key;

    public ThemeColorPickerClickListener(PrefsNotificationFragment prefsNotificationFragment, String str) {
        this.actions = prefsNotificationFragment;
        this.key = str;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        return PrefsNotificationFragment.openThemeColorPicker(this.actions, this.key, preference);
    }
}
