/*
 * Suspending fragment extension that passes the new artwork URL as both value arguments of
 * updatePodcastNotes for the podcast.
 */
package msa.apps.podcastplayer.app.podcastsettings

import app.db.entity.Podcast
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

internal suspend fun PodcastSettingsFragment.updateArtworkCoroutine(
    it: Podcast,
    newUrl: String
) {
    AppDatabaseDaos.podcastRepository.updatePodcastNotes(
        it.podUuid,
        newUrl, newUrl
    )
}
