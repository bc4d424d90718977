/*
 * Declares storage for DownloadRecord items: inserts that return Long values, deletes by string
 * id, and a nullable string lookup by key.
 */
package msa.apps.podcastplayer.downloader.db.dao

import msa.apps.podcastplayer.downloader.db.entity.DownloadRecord

interface QueueDao {

    fun deleteItemById(id: String)

    fun deleteItemsByIds(ids: List<String>)

    fun getValueByKey(key: String): String?

    fun insertItem(toInsert: DownloadRecord): Long

    fun insertItems(itemsToInsert: Collection<DownloadRecord>): MutableList<Long>
}
