/*
 * Deletes QueueDao items by id in consecutive slices of at most 990, one deleteItemsByIds call per
 * slice. An empty list makes no call.
 */
package msa.apps.podcastplayer.downloader.db.dao.batch

import msa.apps.podcastplayer.downloader.db.dao.QueueDao

object ItemChunks {
    fun deleteItemsInChunks(dao: QueueDao, episodeUUIDs: List<String>) {
        val chunkSize = 990
        val listSize = episodeUUIDs.size
        var from = 0
        var to = 0

        while (from < listSize) {
            to += chunkSize
            if (to > listSize) {
                to = listSize
            }

            dao.deleteItemsByIds(episodeUUIDs.subList(from, to))
            from = to
        }
    }
}
