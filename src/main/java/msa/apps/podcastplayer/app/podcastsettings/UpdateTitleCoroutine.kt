/*
 * Suspending fragment extension that saves a new title via updatePodcastInfo for the podcast,
 * passing true as the flag.
 */
package msa.apps.podcastplayer.app.podcastsettings

import app.db.entity.Podcast
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

internal suspend fun PodcastSettingsFragment.updateTitleCoroutine(
    it: Podcast,
    title: String
) {
    AppDatabaseDaos.podcastRepository.updatePodcastInfo(
        it.podUuid, title, true
    )
}
