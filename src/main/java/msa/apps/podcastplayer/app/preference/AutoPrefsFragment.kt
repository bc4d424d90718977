/*
 * Shows the Android Auto preference screen and keeps the episode-type list showing its chosen
 * entry as its summary. Defaults from the XML are written first (the false flag means they are
 * applied only once), and then the screen is inflated.
 */
package msa.apps.podcastplayer.app.preference

import android.content.SharedPreferences
import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import com.itunestoppodcastplayer.app.R

class AutoPrefsFragment : BasePrefsFragment() {
    override fun onCreatePreferences(bundle: Bundle?, rootKey: String?) {
        PreferenceManager.setDefaultValues(requireContext(), R.xml.prefs_android_auto, false)
        addPreferencesFromResource(R.xml.prefs_android_auto)

        val pSharedPref = preferenceManager.sharedPreferences!!
        // The change listener only fires on later edits, so the hook is run once here to fill the
        // summary at creation.
        onSharedPrefChanged(pSharedPref, "viewEpisodeTypeInAuto")
    }

    override fun onSharedPrefChanged(sharedPreferences: SharedPreferences, key: String) {
        // Keys with no preference on this screen are ignored.
        val p: Preference = findPreference(key) ?: return
        when {
            p is ListPreference -> {
                val listPreference = p
                when (listPreference.key) {
                    "viewEpisodeTypeInAuto" -> {
                        listPreference.summary = listPreference.entry
                    }
                }
            }
        }
    }
}
