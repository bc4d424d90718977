/*
 * Stores and queries per-episode play progress rows (PodcastInfo) through the play-history DAO.
 * Writes go through saveProgress, which updates the row for a UUID if there is one and inserts a
 * new row otherwise. Reads return either UUID lists or a PagingSource of EpisodeView, chosen by
 * the FinishedFilter and an optional UUID search. Bulk methods split UUID lists into DAO calls of
 * at most 990 entries.
 */
package app.episode.db

import app.db.playhistory.entity.PodcastInfo
import app.episode.model.EpisodeView
import app.feed.model3.FeedType
import app.feed.model3.FinishedFilter
import androidx.paging.PagingSource
import com.itunestoppodcastplayer.app.PRApplication
import java.util.LinkedList
import msa.apps.podcastplayer.db.database.AppDatabase

object PlayProgressRepo {
    private val dao = AppDatabase.open(PRApplication.instance).playHistoryDao

    fun deleteAll() {
        dao.clearChannels()
    }

    fun deleteByUUIDs(episodeUUIDs: List<String>?) {
        // A null or empty list makes no DAO call.
        if (!episodeUUIDs.isNullOrEmpty()) {
            var begin = 0
            val total = episodeUUIDs.size
            while (begin < total) {
                val end = (begin + 990).coerceAtMost(total)
                val ids = episodeUUIDs.subList(begin, end)
                dao.deleteChannels(ids)
                begin = end
            }
        }
    }

    /**
     * Returns those of the given UUIDs that have a row, collected batch by batch with nulls
     * dropped. An empty input returns an empty list without querying.
     */
    fun getExistingUUIDs(episodeUUIDs: List<String>): List<String> {
        var begin = 0
        val total = episodeUUIDs.size
        val existingUUIids = LinkedList<String>()
        while (begin < total) {
            val end = (begin + 990).coerceAtMost(total)
            val ids = episodeUUIDs.subList(begin, end)
            val t = dao.listChannelsByIdsAll(ids).filterNotNull()
            existingUUIids.addAll(t)
            begin = end
        }
        return existingUUIids
    }

    fun getPagedEpisodes(
        episodeFilter: FinishedFilter?,
        episodeUUID: String?
    ): PagingSource<Int, EpisodeView> {
        // This is 1 when a non-empty UUID is given and 0 otherwise, and it is passed to the DAO
        // next to the UUID.
        val searchQuery = if (episodeUUID.isNullOrEmpty()) 0 else 1
        return when (episodeFilter) {
            FinishedFilter.Unfinished -> {
                dao.pageChannelsSorted(995, searchQuery, episodeUUID)
            }

            FinishedFilter.Finished -> {
                dao.pageChannelsFilter(995, searchQuery, episodeUUID)
            }

            else -> {
                // Reached for a null filter and for any filter other than Unfinished and Finished.
                dao.pageChannels(searchQuery, episodeUUID)
            }
        }
    }

    fun getEpisodeUUIDs(
        episodeFilter: FinishedFilter?,
        episodeUUID: String?
    ): List<String> {
        val searchQuery = if (episodeUUID.isNullOrEmpty()) 0 else 1
        return when (episodeFilter) {
            FinishedFilter.Unfinished -> {
                dao.listChannelIds(995, searchQuery, episodeUUID).filterNotNull()
            }

            FinishedFilter.Finished -> {
                dao.listChannelsPaged(995, searchQuery, episodeUUID).filterNotNull()
            }

            else -> {
                // Without a search, every UUID is returned unfiltered. With a search,
                // listChannelNames is used and nulls are dropped.
                if (searchQuery == 1)
                    dao.listChannelNames(episodeUUID).filterNotNull()
                else
                    dao.listAllChannels()
            }
        }
    }

    fun hasProgress(episodeUUID: String?): Boolean {
        val s = dao.getChannelName(episodeUUID)
        // A null result and an empty result from the DAO both count as no progress.
        return !s.isNullOrEmpty()
    }

    fun saveProgress(
        itemUUID: String,
        savedPositionInMS: Long,
        playItemSourceType: FeedType,
        author: String?
    ) {
        // Reading first means a second save for the same UUID updates its row. Both branches write
        // the same five fields: the UUID into title, the position into lastUpdated, the current
        // time into episodeCount, then the feed type and the author.
        val info = dao.getChannel(itemUUID)
        if (info == null) {
            dao.insertChannel(
                PodcastInfo().apply {
                    title = itemUUID
                    lastUpdated = savedPositionInMS
                    episodeCount = System.currentTimeMillis()
                    kind = playItemSourceType
                    this.author = author
                }
            )
        } else {
            info.title = itemUUID
            info.lastUpdated = savedPositionInMS
            info.episodeCount = System.currentTimeMillis()
            info.kind = playItemSourceType
            info.author = author
            dao.updateChannel(info)
        }
    }

    fun updateUUID(episodeUUID: String?, newEpisodeUUID: String?) {
        dao.renameChannel(episodeUUID, newEpisodeUUID)
    }
}
