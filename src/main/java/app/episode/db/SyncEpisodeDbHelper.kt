/*
 * Wraps episodeStateCacheDao for EpisodeStateCache rows. Lookup and delete by guid split the input
 * list into consecutive windows of at most 990 keys, making one dao call per window; lookup
 * collects the results into one list.
 */
package app.episode.db

import com.itunestoppodcastplayer.app.PRApplication
import msa.apps.podcastplayer.db.database.AppDatabase
import msa.apps.podcastplayer.sync.parse.model.EpisodeStateCache
import java.util.LinkedList

object SyncEpisodeDbHelper {
    private val dao = AppDatabase.open(PRApplication.appContext).episodeStateCacheDao

    fun insertSyncEpisodes(feeds: Collection<EpisodeStateCache>?): List<Long>? {
        // A null input and an empty collection both return null without calling the dao.
        return feeds?.let { if (it.isEmpty()) null else dao.insertSyncRecords(it) }
    }

    fun getEpisodesByGuids(episodeGUIDs: List<String>): List<EpisodeStateCache>? {
        val total = episodeGUIDs.size
        val list: MutableList<EpisodeStateCache> = LinkedList<EpisodeStateCache>()
        var fromIndex = 0
        var toIndex: Int
        while (fromIndex < total) {
            // With 2000 guids the windows are [0,990), [990,1980) and [1980,2000): three dao
            // calls, the last with 20 keys. An empty list makes no call and returns an empty list.
            toIndex = fromIndex + 990
            if (toIndex > total) toIndex = total

            // subList is a view of episodeGUIDs, so the input must not be changed while the loop
            // runs.
            val keySubset: List<String> = episodeGUIDs.subList(fromIndex, toIndex)
            list.addAll(dao.listSyncRecords(keySubset))
            fromIndex = toIndex
        }
        return list
    }

    fun deleteByGuids(episodeGUIDs: List<String>) {
        val total = episodeGUIDs.size
        var fromIndex = 0
        var toIndex: Int
        while (fromIndex < total) {
            // Same windowing as getEpisodesByGuids; with 990 guids exactly, one call covers them
            // all.
            toIndex = fromIndex + 990
            if (toIndex > total) toIndex = total
            val keySubset: List<String> = episodeGUIDs.subList(fromIndex, toIndex)
            dao.deleteSyncRecords(keySubset)
            fromIndex = toIndex
        }
    }
}
