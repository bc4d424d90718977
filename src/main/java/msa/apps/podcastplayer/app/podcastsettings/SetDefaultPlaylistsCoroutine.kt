/*
 * Suspending fragment extension that replaces a podcast's playlist tags with the given IDs.
 */
package msa.apps.podcastplayer.app.podcastsettings

import msa.apps.podcastplayer.db.database.AppDatabaseDaos

internal suspend fun PodcastSettingsFragment.setDefaultPlaylistsCoroutine(
    podUuid: String,
    playlistIds: List<Long>
) {
    // Any exception is printed and swallowed, so callers never see a failure.
    try {
        AppDatabaseDaos.podcastRepository.updatePlaylistTags(podUuid, playlistIds)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
