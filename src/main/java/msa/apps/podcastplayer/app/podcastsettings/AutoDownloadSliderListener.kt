/*
 * Slider callback, usable as a plain (Float) -> Unit, that writes the slider value into the shared
 * settings object, saves it through the fragment's view model, then refreshes the auto-download
 * row.
 */
package msa.apps.podcastplayer.app.podcastsettings

import app.db.playhistory.entity.PodcastSettings

internal class AutoDownloadSliderListener(
    private val podcastSettings: PodcastSettings,
    private val fragment: PodcastSettingsFragment
) : (Float) -> Unit {

    fun onAutoDownloadChanged(value: Float) {
        // toInt truncates toward zero, so a value of 2.9 is stored as 2.
        podcastSettings.autoDownloadSize = value.toInt()
        fragment.getSettingsViewModelOf().saveSettings()
        fragment.updatePreferenceItem(PodcastSettingsItem.AutoDownload, 0)
    }

    override fun invoke(value: Float) {
        onAutoDownloadChanged(value)
    }
}
