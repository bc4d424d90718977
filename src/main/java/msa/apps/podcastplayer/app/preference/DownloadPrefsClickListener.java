/*
 * Preference click listener that carries a SharedPreferences store and a DownloadPreferences
 * object and passes both, in that order, with the clicked preference to
 * DownloadPreferences.onDownloadPrefsChanged.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.SharedPreferences;

import androidx.preference.Preference;

public final class DownloadPrefsClickListener implements Preference.OnPreferenceClickListener {
    public final SharedPreferences prefs;
    public final DownloadPreferences actions;

    public DownloadPrefsClickListener(SharedPreferences sharedPreferences, DownloadPreferences downloadPreferences) {
        this.prefs = sharedPreferences;
        this.actions = downloadPreferences;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        return DownloadPreferences.onDownloadPrefsChanged(this.prefs, this.actions, preference);
    }
}
