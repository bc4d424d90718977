/*
 * Suspending fragment extension that saves the settings' playbackToggle value via
 * setEpisodeCacheOption for the podcast identified by podUUID.
 */
package msa.apps.podcastplayer.app.podcastsettings

import app.db.playhistory.entity.PodcastSettings
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

internal suspend fun PodcastSettingsFragment.episodeCacheOptionCoroutine(
    podcastSettings: PodcastSettings
) {
    AppDatabaseDaos.podcastSettingsRepository.setEpisodeCacheOption(
        podcastSettings.podUUID,
        podcastSettings.playbackToggle
    )
}
