/*
 * Suspending fragment extension that stores the settings' trimLevel through updateArtworkOption
 * for its podUUID, the same write as artworkDisplayOptionCoroutine.
 */
package msa.apps.podcastplayer.app.podcastsettings

import app.db.playhistory.entity.PodcastSettings
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

internal suspend fun PodcastSettingsFragment.preferImageFromFileCoroutine(
    podcastSettings: PodcastSettings
) {
    AppDatabaseDaos.podcastSettingsRepository.updateArtworkOption(
        podcastSettings.podUUID,
        podcastSettings.trimLevel
    )
}
