/*
 * Sets an episode's hidden state. When hiding, it also cleans up playlists and downloads and skips
 * playback if that episode is playing. Afterwards it refreshes the podcast's unplayed count and
 * queues the episode for sync.
 */
package msa.apps.podcastplayer.app.episodeinfo

import app.download.DownloadManager
import app.episode.model.EpisodeBase
import app.playback.MediaPlayerManager
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.PlaylistTagManager
import msa.apps.podcastplayer.sync.parse.queue.SyncQueues
import app.episode.model.uuid

suspend fun updateEpisodePlayedStateCoroutine(
    episode: EpisodeBase,
    hidden: Boolean
) {
    val podcastId = episode.title2
    val ids = listOf(episode.uuid)
    try {
        val db = AppDatabaseDaos
        db.episodeQueries.setEpisodesHidden(ids,hidden)
        if (hidden) {
            PlaylistTagManager.removePlayedFromPlaylists(ids)
            DownloadManager.checkKeepFavoriteOnRemove(listOf(episode.uuid))
            // Only the currently playing episode triggers a skip, and the current play-active
            // state is passed along.
            if (episode.uuid == MediaPlayerManager.currentUuid)
                MediaPlayerManager.queueSkipAction(MediaPlayerManager.isPlayActive)
        }
        if (podcastId != null) {
            db.podcastRepository.updateUnplayedCount(podcastId, false)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // Outside the try, so the episode is queued for sync even when the database steps above
    // failed.
    SyncQueues.addEpisodes(ids)
}
