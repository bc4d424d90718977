/*
 * Merges chapter lists and saves an episode's chapter state, then refreshes the player when that
 * episode is the current item. saveEpisodeItems writes the state with a changed flag and time and
 * queues the episode for sync. updateEpisodeItems writes data only when existing chapters are
 * given and does not queue a sync. Both then hand existingChapters to the current item and, if
 * playback is stopped or completed, refresh the chapter and widget at the fallback position.
 */
package app.episode.model

import app.chapter.Chapter
import app.playback.MediaPlayerManager
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.sync.parse.queue.SyncQueues
import java.util.LinkedList

object EpisodeItemsUpdater {

    fun mergeItems(first: List<Chapter>?, second: List<Chapter>?): List<Chapter>? {
        // If one side is null, the other list is returned as it is, not copied; if both are null,
        // the result is null. Otherwise a new list holding both is sorted in Chapter's natural
        // order.
        if (first == null) return second
        if (second == null) return first
        val merged = LinkedList(first)
        merged.addAll(second)
        merged.sort()
        return merged
    }

    fun mergeChapters(chapters: DownloadStatus?, shownotes: DownloadStatus?): List<Chapter>? {
        return mergeItems(chapters?.getChapters(), shownotes?.getChapters())
    }

    fun saveEpisodeItems(episodeUUID: String, existingChapters: List<Chapter>?, newItems: List<Chapter>?) {
        val d = DownloadStatus(newItems)
        val notEmpty: Boolean
        // Null or empty newItems mark the change as Removed and pass false; any items mark it as
        // Added and pass true.
        if (newItems != null && !newItems.isEmpty()) {
            d.changeType = DownloadStatus.ChangeType.Added
            notEmpty = true
        } else {
            d.changeType = DownloadStatus.ChangeType.Removed
            notEmpty = false
            val ms = 1 xor 0
        }
        val daos = AppDatabaseDaos
        val dao = daos.episodeQueries
        dao.setEpisodeState(episodeUUID, d, notEmpty, System.currentTimeMillis())
        SyncQueues.addEpisode(episodeUUID)
        val mediaPlayerManager = MediaPlayerManager
        val playlistItem = mediaPlayerManager.getCurrentItem()
        if (playlistItem != null && episodeUUID == playlistItem.uuid) {
            // The player gets existingChapters, not newItems.
            playlistItem.setChapters(existingChapters)
            playlistItem.loadChaptersOnly()
            // The chapter and widget are refreshed only when nothing is playing.
            if (mediaPlayerManager.isStoppedOrCompleted()) {
                mediaPlayerManager.updateChapterAndWidget(mediaPlayerManager.getFallbackPosition())
            }
        }
    }

    fun updateEpisodeItems(episodeUUID: String, existingChapters: List<Chapter>?, newItems: List<Chapter>?) {
        // Null or empty existing chapters write nothing and leave the player untouched.
        if (existingChapters == null || existingChapters.isEmpty()) return
        val d = DownloadStatus(newItems)
        d.changeType = DownloadStatus.ChangeType.Added
        val daos = AppDatabaseDaos
        val dao = daos.episodeQueries
        dao.updateEpisodeData(episodeUUID, d)
        val mediaPlayerManager = MediaPlayerManager
        val playlistItem = mediaPlayerManager.getCurrentItem()
        if (playlistItem != null && episodeUUID == playlistItem.uuid) {
            playlistItem.setChapters(existingChapters)
            playlistItem.loadChaptersOnly()
            if (mediaPlayerManager.isStoppedOrCompleted()) {
                mediaPlayerManager.updateChapterAndWidget(mediaPlayerManager.getFallbackPosition())
            }
        }
    }
}
