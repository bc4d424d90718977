/*
 * Car-mode preference screen that writes the XML defaults, inflates the screen, fills the
 * background-color summary and wires two screen switches. Turning either switch on turns the other
 * off, while turning one off leaves the other alone. Both listeners return true, so the new value
 * is always stored.
 */
package msa.apps.podcastplayer.app.preference

import android.content.SharedPreferences
import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreferenceCompat
import com.itunestoppodcastplayer.app.R

class CarModePrefsFragment : BasePrefsFragment() {
    override fun onCreatePreferences(bundle: Bundle?, rootKey: String?) {
        PreferenceManager.setDefaultValues(requireContext(), R.xml.prefs_car_mode, false)
        addPreferencesFromResource(R.xml.prefs_car_mode)

        val pSharedPref = preferenceManager.sharedPreferences!!
        // Fills the summary once at creation, as later changes arrive through the listener.
        onSharedPrefChanged(pSharedPref, "carModeBackgroundColor")

        // If either key is missing from the XML, the ?. calls skip that listener.
        val keepScreenOnPref = findPreference<SwitchPreferenceCompat>("keepCarModeScreenOn")
        val screenAlwaysOnPref = findPreference<SwitchPreferenceCompat>("carModeScreenAlwaysOn")

        // The two switches exclude each other
        keepScreenOnPref?.setOnPreferenceChangeListener { _, newValue ->
            if (newValue as Boolean) screenAlwaysOnPref?.isChecked = false
            // For example, with carModeScreenAlwaysOn on, switching keepCarModeScreenOn on sets
            // the other to false through isChecked, which also stores that false.
            true
        }
        screenAlwaysOnPref?.setOnPreferenceChangeListener { _, newValue ->
            if (newValue as Boolean) keepScreenOnPref?.isChecked = false
            true
        }
    }

    override fun onSharedPrefChanged(sharedPreferences: SharedPreferences, key: String) {
        // Only the background-color list has its summary kept equal to its selected entry.
        val p: Preference = findPreference(key) ?: return
        when {
            p is ListPreference -> {
                val listPreference = p
                when (listPreference.key) {
                    "carModeBackgroundColor" -> {
                        listPreference.summary = listPreference.entry
                    }
                }
            }
        }
    }
}
