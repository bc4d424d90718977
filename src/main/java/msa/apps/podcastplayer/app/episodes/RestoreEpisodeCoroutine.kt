/*
 * Unhides one episode by clearing its hidden flag, running synchronously on the caller's thread.
 */
package msa.apps.podcastplayer.app.episodes

import msa.apps.podcastplayer.db.database.AppDatabaseDaos

private fun restoreEpisodeCoroutine(episodeUUID: String) {
    AppDatabaseDaos.episodeQueries.setEpisodesHidden(
        episodeUUIDs = listOf(episodeUUID),
        hidden = false
    )
}
