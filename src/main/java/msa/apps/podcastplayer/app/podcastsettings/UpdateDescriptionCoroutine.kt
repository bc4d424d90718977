/*
 * Suspending fragment extension that writes a description via updateUserPreference for the
 * podcast, with the flag argument fixed to true.
 */
package msa.apps.podcastplayer.app.podcastsettings

import app.db.entity.Podcast
import msa.apps.podcastplayer.db.database.AppDatabaseDaos

internal suspend fun PodcastSettingsFragment.updateDescriptionCoroutine(
    it: Podcast,
    description: String
) {
    AppDatabaseDaos.podcastRepository.updateUserPreference(
        it.podUuid, description, true
    )
}
