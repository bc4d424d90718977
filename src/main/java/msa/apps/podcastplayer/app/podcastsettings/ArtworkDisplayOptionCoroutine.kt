/*
 * Suspending extension for the settings fragment that stores the podcast's trimLevel value through
 * updateArtworkOption, keyed by the settings' podUUID.
 */
package msa.apps.podcastplayer.app.podcastsettings

import app.db.playhistory.entity.PodcastSettings
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

internal suspend fun PodcastSettingsFragment.artworkDisplayOptionCoroutine(
    podcastSettings: PodcastSettings
) {
    AppDatabaseDaos.podcastSettingsRepository.updateArtworkOption(
        podcastSettings.podUUID,
        podcastSettings.trimLevel
    )
}
