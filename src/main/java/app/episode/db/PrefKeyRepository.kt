/*
 * Reads and writes PrefEntry rows through syncSettingsDao: keys are looked up in batches, and each
 * saved key is stored with the current time as its value.
 */
package app.episode.db

import app.db.playhistory.entity.PrefEntry
import com.itunestoppodcastplayer.app.PRApplication
import msa.apps.podcastplayer.db.database.AppDatabase
import java.util.LinkedList

object PrefKeyRepository {

    private val dao = AppDatabase.open(PRApplication.getAppContext()).syncSettingsDao

    fun loadPrefsByKeys(prefKeys: List<String>): List<PrefEntry> {
        val size = prefKeys.size
        val result = LinkedList<PrefEntry>()
        var last = 0
        // Query in chunks of 990 keys
        while (last < size) {
            val start = last
            // With 2500 keys the slices are [0,990), [990,1980) and [1980,2500); an empty key list
            // makes no query and returns an empty list.
            last += 990
            last = last.coerceAtMost(size)
            result.addAll(dao.getChaptersByIds(prefKeys.subList(start, last)))
        }
        return result
    }

    fun saveKey(key: String?) {
        // A null or empty key writes nothing.
        if (key.isNullOrEmpty()) return
        dao.insertChapter(PrefEntry().apply {
            prefKey = key
            value = System.currentTimeMillis()
        })
    }
}
