/*
 * Splits long uuid lists into consecutive slices of at most 990 and makes one DownloadTaskDao call
 * per slice, so no single call gets more ids than that. All four functions share the same loop.
 * The two readers append each slice's results in order to a LinkedList. An empty input makes no
 * DAO call, and the readers then return an empty list.
 */
package msa.apps.podcastplayer.downloader.db.dao.batch

import app.feed.dedup.PlaybackLevel
import java.util.LinkedList
import msa.apps.podcastplayer.downloader.db.entity.DownloadTask
import msa.apps.podcastplayer.downloader.db.dao.DownloadTaskDao

object DownloadTaskChunks {
    fun deleteTasksInChunks(downloadTaskDao: DownloadTaskDao, episodeUUIDs: List<String>) {
        val chunkSize = 990
        val listSize = episodeUUIDs.size
        var from = 0
        var to = 0

        while (from < listSize) {
            // The end index grows by chunkSize and is capped at listSize. For 2500 ids the slices
            // are [0,990), [990,1980) and [1980,2500).
            to += chunkSize
            if (to > listSize) {
                to = listSize
            }
            // subList is a view backed by episodeUUIDs, so the caller's list must not be
            // structurally changed while the loop runs.
            downloadTaskDao.deleteTasks(episodeUUIDs.subList(from, to))
            from = to
        }
    }

    fun getTasksInChunks(downloadTaskDao: DownloadTaskDao, episodeUUIDs: List<String>): List<DownloadTask> {
        val chunkSize = 990
        val listSize = episodeUUIDs.size
        var from = 0
        var to = 0
        val tasks = LinkedList<DownloadTask>()

        while (from < listSize) {
            to += chunkSize
            if (to > listSize) {
                to = listSize
            }
            tasks.addAll(downloadTaskDao.getTasksByUuids(episodeUUIDs.subList(from, to)))
            from = to
        }

        return tasks
    }

    fun findExistingUuidsInChunks(downloadTaskDao: DownloadTaskDao, episodeUUIDs: List<String>): List<String> {
        val chunkSize = 990
        val listSize = episodeUUIDs.size
        var from = 0
        var to = 0
        val existingUuids = LinkedList<String>()

        while (from < listSize) {
            to += chunkSize
            if (to > listSize) {
                to = listSize
            }
            val chunk = downloadTaskDao.findExistingUuids(episodeUUIDs.subList(from, to))
            // Each slice's matches are copied and appended, so duplicates across slices are kept
            // as returned.
            existingUuids.addAll(chunk.toMutableList())
            from = to
        }

        return existingUuids
    }

    fun updatePriorityInChunks(downloadTaskDao: DownloadTaskDao, episodeUUIDs: List<String>, priority: PlaybackLevel) {
        val chunkSize = 990
        val listSize = episodeUUIDs.size
        var from = 0
        var to = 0

        while (from < listSize) {
            to += chunkSize
            if (to > listSize) {
                to = listSize
            }
            downloadTaskDao.updatePriority(episodeUUIDs.subList(from, to), priority)
            from = to
        }
    }
}
