/*
 * Loads the data preference screen, writing its XML defaults before it reads the stored Wi-Fi-only
 * flag. It then sends each change to the three download network settings to DownloadEventPublisher
 * for the download service. The Wi-Fi-only value also decides which of the other two preferences
 * is enabled, both when the screen is created and whenever it changes.
 */
package msa.apps.podcastplayer.app.preference

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import com.itunestoppodcastplayer.app.R
import msa.apps.podcastplayer.downloader.services.DownloadEventPublisher
import msa.apps.podcastplayer.downloader.services.DownloadService

/**
 * Data preferences for downloading over Wi-Fi, roaming and metered networks.
 */
class PrefsDataFragment : BasePrefsFragment() {

    /**
     * Both branches return true, so every change is kept; only a Boolean value updates which
     * preferences are enabled and is published.
     */
    private fun onWifiOnlyChanged(preference: Preference, newValue: Any): Boolean {
        if (newValue is Boolean) {
            updateDataPrefsEnabled(newValue)
            DownloadEventPublisher.postSettingChanged(DownloadService.DownloadSetting.DOWNLOAD_WIFI_ONLY, newValue)
            return true
        }
        return true
    }

    /**
     * Posts the new value without a type check and always accepts the change.
     */
    private fun onDataRoamingChanged(preference: Preference, newValue: Any): Boolean {
        DownloadEventPublisher.postSettingChanged(DownloadService.DownloadSetting.DOWNLOAD_DATA_ROAMING, newValue)
        return true
    }

    private fun onMeteredNetworkChanged(preference: Preference, newValue: Any): Boolean {
        DownloadEventPublisher.postSettingChanged(DownloadService.DownloadSetting.DOWNLOAD_METERED_NETWORK, newValue)
        return true
    }

    /**
     * A key missing from the XML gives null, so each update uses a null-safe call.
     */
    private fun updateDataPrefsEnabled(enable: Boolean) {
        val downloadDataRoaming = findPreference<Preference>("downloadDataRoaming")
        val downloadMeteredNetwork = findPreference<Preference>("downloadMeteredNetwork")
        if (enable) {
            downloadDataRoaming?.isEnabled = false
            downloadMeteredNetwork?.isEnabled = true
        } else {
            downloadDataRoaming?.isEnabled = true
            downloadMeteredNetwork?.isEnabled = false
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Writes the XML defaults into shared preferences the first time, so the read below sees
        // them; with readAgain false this step is skipped once defaults have been applied.
        PreferenceManager.setDefaultValues(requireContext(), R.xml.prefs_data_wifi, false)

        addPreferencesFromResource(R.xml.prefs_data_wifi)

        val settings = preferenceManager.sharedPreferences
        // Falls back to true when nothing is stored, and the enabled state is set before the
        // listeners are attached, so the screen opens matching the saved value.
        val wifiOnly = settings.getBoolean("downloadWIFIOnly", true)
        updateDataPrefsEnabled(wifiOnly)

        val downloadWIFIOnly = this.findPreference<Preference>("downloadWIFIOnly")
        downloadWIFIOnly?.setOnPreferenceChangeListener { preference, newValue -> onWifiOnlyChanged(preference, newValue) }

        val downloadDataRoaming = this.findPreference<Preference>("downloadDataRoaming")
        downloadDataRoaming?.setOnPreferenceChangeListener { preference, newValue -> onDataRoamingChanged(preference, newValue) }

        val downloadMeteredNetwork = this.findPreference<Preference>("downloadMeteredNetwork")
        downloadMeteredNetwork?.setOnPreferenceChangeListener { preference, newValue -> onMeteredNetworkChanged(preference, newValue) }
    }

}
