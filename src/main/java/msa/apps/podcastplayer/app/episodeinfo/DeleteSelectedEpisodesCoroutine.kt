/*
 * Hides an episode and updates its podcast's unplayed count. When asked, it also deletes the local
 * file and removes the episode from playlists and the Up Next queue.
 */
package msa.apps.podcastplayer.app.episodeinfo

import app.download.DownloadManager
import app.download.DownloadTrigger
import app.episode.model.EpisodeBase
import app.ids.AppSettingsManager
import app.playqueue.UpNextQueue
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.PlaylistTagManager
import app.episode.model.uuid

suspend fun deleteSelectedEpisodesCoroutine(
    episode: EpisodeBase,
    deleteLocalFile: Boolean
) {
    // title2 is used as the podcast ID; when it is null, the count update is skipped.
    val podcastId = episode.title2
    try {
        val db = AppDatabaseDaos

        db.episodeQueries.setEpisodesHidden(listOf(episode.uuid), true)

        // Mark podcast as played
        if (podcastId != null) {
            db.podcastRepository.updateUnplayedCount(podcastId, false)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    // This block sits outside the try, so failures here reach the caller.
    if (deleteLocalFile) {
        val uuids = listOf(episode.uuid)
        DownloadManager.removeDownloads(
            episodeUUIDs = uuids,
            removeNow = AppSettingsManager.instance.isDelayedDownloadRemove.not(),
            trigger = DownloadTrigger.ByUser
        )
        PlaylistTagManager.removeItemsFromPlaylists(uuids)
        UpNextQueue.removeItems(uuids)
    }
}
