/*
 * Wraps the play-queue DAO in a singleton that inserts, lists, pages, reorders and deletes queued
 * EpisodeMark rows. Each method makes one or a few DAO calls and keeps no state of its own beyond
 * the DAO handle. Bulk deletes are split into batches.
 */
package app.episode.db

import app.db.playhistory.entity.EpisodeMark
import app.playqueue.QueueInsertPosition
import com.itunestoppodcastplayer.app.PRApplication
import msa.apps.podcastplayer.db.database.AppDatabase

object EpisodeQueueRepo {
    /**
     * Evaluated once, when the object is first accessed.
     */
    private val dao = AppDatabase.open(PRApplication.instance).playQueueDao

    fun insert(bp: EpisodeMark) {
        dao.insertPodcast(bp)
    }

    fun deleteByUUIDs(episodeUUIDs: List<String>) {
        if (episodeUUIDs.isEmpty()) {
            return
        }
        var begin = 0
        val total = episodeUUIDs.size
        // Batches hold at most 990 UUIDs: 2000 UUIDs give calls of 990, 990 and 20.
        while (begin < total) {
            val end = (begin + 990).coerceAtMost(total)
            val ids = episodeUUIDs.subList(begin, end)
            dao.deletePodcasts(ids)
            begin = end
        }
    }

    fun getPagedItems() = dao.getPodcastsPaged()


    fun getUUIDsByType(type: QueueInsertPosition): List<String> {
        // Drops null entries and repeated UUIDs, keeping the order of first occurrences.
        return dao.getUUIDsBySort(type).filterNotNull().distinct()
    }

    fun getAll(): List<EpisodeMark> {
        return dao.getAllPodcasts()
    }

    fun insertAll(bp: Collection<EpisodeMark>) {
        dao.insertPodcasts(bp)
    }

    fun deleteByUUID(episodeUUID: String) {
        dao.deletePodcast(episodeUUID)
    }

    fun shiftNextItems(queueOrder: Long, offset: Int) {
        // Every shift passes QueueInsertPosition.Next together with the offset.
        dao.updatePodcastSort(queueOrder, QueueInsertPosition.Next, offset)
    }

    fun getQueueOrderOf(episodeUUID: String): Long {
        return dao.getPodcastIdByUUID(episodeUUID)
    }

    fun getTotalDuration() = dao.getTotalDuration()

    fun replaceAll(episodeUUIDs: Collection<EpisodeMark>?) {
        // The clear comes first, so a null or empty argument leaves the queue empty.
        dao.deleteAll()
        episodeUUIDs?.let {
            if (it.isNotEmpty()) {
                dao.insertPodcasts(it)
            }
        }
    }
}
