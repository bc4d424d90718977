/*
 * Preference click listener that carries a MediaPlayerPrefsFragment and a SharedPreferences
 * instance and hands both, with the clicked preference, to
 * MediaPlayerPrefsFragment.onBluetoothKeyMapClicked.
 */
package msa.apps.podcastplayer.app.preference;

import android.content.SharedPreferences;

import androidx.preference.Preference;

public final class BluetoothKeyMapClickListener implements Preference.OnPreferenceClickListener {
    public final MediaPlayerPrefsFragment actions;
    /**
     * The preference store is captured up front so that the static handler receives it alongside
     * the fragment.
     */
    public final SharedPreferences prefs;

    public BluetoothKeyMapClickListener(MediaPlayerPrefsFragment mediaPlayerPrefsFragment, SharedPreferences sharedPreferences) {
        this.actions = mediaPlayerPrefsFragment;
        this.prefs = sharedPreferences;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        return MediaPlayerPrefsFragment.onBluetoothKeyMapClicked(this.actions, this.prefs, preference);
    }
}
