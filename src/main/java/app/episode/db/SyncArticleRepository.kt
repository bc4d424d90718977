/*
 * Reads, inserts and deletes cached ArticleState rows through one dao. Reads and deletes split
 * GUID lists into sub-lists of at most 990, advancing max by 990 and capping it at the list size.
 * Inserts pass the whole collection at once.
 */
package app.episode.db

import com.itunestoppodcastplayer.app.PRApplication
import msa.apps.podcastplayer.db.database.AppDatabase
import msa.apps.podcastplayer.sync.parse.model.ArticleState
import java.util.LinkedList

/**
 * Stored sync states of articles, read and deleted by article GUID.
 */
object SyncArticleRepository {

    private val syncDao = AppDatabase.open(PRApplication.context).articlesStateCacheDao

    fun getSyncModelsByGuid(articleGUIDs: List<String>): List<ArticleState> {
        val size: Int = articleGUIDs.size
        var max = 0
        // Offset of current sub-range in list
        var i = 0
        val result: MutableList<ArticleState> = LinkedList<ArticleState>()
        while (i < size) {
            max += 990
            max = max.coerceAtMost(size)
            // Results from each chunk are appended in chunk order; an empty list returns an empty
            // result.
            result.addAll(syncDao.listSyncNotes(articleGUIDs.subList(i, max)))
            i = max
        }
        return result
    }

    fun insertSyncModels(items: Collection<ArticleState>): List<Long> {
        // Returns whatever row ids insertSyncNotes reports. This call has no chunking.
        return syncDao.insertSyncNotes(items)
    }

    fun deleteArticlesByGuid(articleGUIDs: List<String>) {
        val size: Int = articleGUIDs.size
        var max = 0
        // Offset of current sub-range in list
        var i = 0
        while (i < size) {
            max += 990
            max = max.coerceAtMost(size)
            // Each chunk is a separate dao call with no transaction around the loop.
            syncDao.deleteSyncNotes(articleGUIDs.subList(i, max))
            i = max
        }
    }
}
