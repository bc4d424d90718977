/*
 * Preference screen that writes the defaults for prefs_playlists and inflates it, with only the
 * base fragment's change handling.
 */
package msa.apps.podcastplayer.app.preference

import android.os.Bundle
import androidx.preference.PreferenceManager
import com.itunestoppodcastplayer.app.R

class SyncPrefsFragment : BasePrefsFragment() {
    override fun onCreatePreferences(bundle: Bundle?, rootKey: String?) {
        PreferenceManager.setDefaultValues(requireContext(), R.xml.prefs_playlists, false)
        addPreferencesFromResource(R.xml.prefs_playlists)
    }

}
