/*
 * Preference click listener that holds a DownloadPreferences object and a SharedPreferences store
 * and passes both, with the clicked preference, to DownloadPreferences.handleDownloadSettingClick.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.SharedPreferences;

import androidx.preference.Preference;

public final class PreferenceClickWithPrefs implements Preference.OnPreferenceClickListener {
    public final DownloadPreferences settings;
    public final SharedPreferences prefs;

    public PreferenceClickWithPrefs(DownloadPreferences downloadPreferences, SharedPreferences sharedPreferences) {
        this.settings = downloadPreferences;
        this.prefs = sharedPreferences;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        return DownloadPreferences.handleDownloadSettingClick(this.settings, this.prefs, preference);
    }
}
