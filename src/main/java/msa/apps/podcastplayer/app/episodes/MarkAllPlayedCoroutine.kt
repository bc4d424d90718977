/*
 * Marks one podcast's episodes played on the caller's thread. It reads the episode UUIDs before
 * changing rows, so every later step uses that earlier snapshot.
 */
package msa.apps.podcastplayer.app.episodes

import app.db.entity.Podcast
import app.download.DownloadManager
import app.playback.MediaPlayerManager
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.playlist.PlaylistTagManager
import msa.apps.podcastplayer.sync.parse.queue.SyncQueues

internal fun markAllPlayedCoroutine(podcast: Podcast) {
        val podUUIDs = listOf(podcast.podUuid)
        var listOfUnplayed: List<String> = emptyList()
        try {
            // If this fails, the list stays empty and every later step receives an empty list.
            listOfUnplayed = AppDatabaseDaos.episodeQueries.getPodEpisodeUUIDs(podUUIDs)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val db = AppDatabaseDaos
            db.episodeQueries.deleteEpisodesForPodcasts(podUUIDs)
            // Counts are updated in the same try, so a delete failure skips them.
            db.podcastRepository.updateUnplayedCounts(podUUIDs, false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs even when the database step above failed.
        SyncQueues.addEpisodes(listOfUnplayed)
        // Skip episode if playing
        if (listOfUnplayed.contains(MediaPlayerManager.getCurrentUuid())) {
            // The current play state is passed along, so the skip keeps playing only if playback
            // was active.
            MediaPlayerManager.queueSkipAction(MediaPlayerManager.isPlayActive)
        }
        PlaylistTagManager.removePlayedFromPlaylists(listOfUnplayed)
        // Remove episodes from download
        DownloadManager.checkKeepFavoriteOnRemove(episodeIds = listOfUnplayed)
    }
