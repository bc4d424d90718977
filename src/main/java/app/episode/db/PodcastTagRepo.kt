/*
 * Maintains the links between podcasts and tags, stored as TagItem rows, through the tag DAO.
 * Adding builds one TagItem per podcast-tag pair with increasing showOrder values. Replacing first
 * deletes every existing link of the given podcasts and then inserts the new pairs. Reads return
 * NamedTag lists, LiveData passed through distinctUntilChanged, or TagItem rows for one Long id.
 */
package app.episode.db

import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import app.db.playhistory.entity.TagItem
import com.itunestoppodcastplayer.app.PRApplication
import java.util.ArrayList
import java.util.LinkedList
import msa.apps.podcastplayer.db.database.AppDatabase
import msa.apps.podcastplayer.playlist.NamedTag

object PodcastTagRepo {
    private val podTagDao = AppDatabase.open(PRApplication.instance).podTagsDao

    fun insertTags(items: Collection<TagItem>) {
        // An empty collection makes no DAO call.
        if (items.isNotEmpty())
            podTagDao.insertPlaylistEpisodes(items)
    }

    fun deleteTag(tagId: Long) {
        podTagDao.deleteByPlaylist(tagId)
    }

    fun deleteByPodUUIDs(podUUIDs: List<String>) {
        var begin = 0
        val total = podUUIDs.size
        // An empty list skips the loop; otherwise UUIDs are deleted in batches of at most 990.
        while (begin < total) {
            val end = (begin + 990).coerceAtMost(total)
            val ids = podUUIDs.subList(begin, end)
            podTagDao.deletePlaylistEpisodes(ids)
            begin = end
        }
    }

    fun getAllPodTagsLive() = podTagDao.getAllPlaylistEpisodesLiveData().distinctUntilChanged()

    fun getPodTagsLive(podUUID: String?): LiveData<List<NamedTag>> =
        podTagDao.getNamedTagsLiveData(podUUID).distinctUntilChanged()

    fun getPodTags(podUUID: String?): List<NamedTag> = podTagDao.getNamedTagsByUUID(podUUID)

    fun getPodUUIDsByTags(tagUIDs: Collection<Long>?): List<String> {
        // Null or empty ids return a new empty list without querying.
        if (tagUIDs.isNullOrEmpty())
            return ArrayList()
        return podTagDao.getUUIDsOfIds(tagUIDs).filterNotNull()
    }

    fun getPodTagsByUID(podUUID: Long, limited: Boolean): List<TagItem> {
        return if (limited)
            podTagDao.getEpisodesOfPlaylist(podUUID)
        else
            podTagDao.getPlaylistEpisodes(podUUID)
    }

    fun updatePodUUID(oldId: String, newId: String) {
        podTagDao.updateTagName(oldId, newId)
    }

    fun updateTags(data: List<TagItem>?) {
        data ?: return
        podTagDao.updatePlaylistEpisodes(data)
    }

    fun addTagsToPodcasts(podUUIDs: List<String>, tagUIDs: List<Long>) {
        val data = LinkedList<TagItem>()
        // Empty tagUIDs produce no items, and so no insert.
        if (tagUIDs.isNotEmpty()) {
            // Starting from the current time and adding 1 per item gives each pair a distinct,
            // increasing showOrder. For example, 2 podcasts and 3 tags give 6 items numbered t to
            // t+5, podcast by podcast.
            var timeAdded = System.currentTimeMillis()
            podUUIDs.forEach { uuid ->
                tagUIDs.forEach { tag ->
                    val item = TagItem()
                    item.itemUUID = uuid
                    item.tagUID = tag
                    item.showOrder = timeAdded
                    data.add(item)
                    ++timeAdded
                }
            }
        }
        if (data.isNotEmpty())
            podTagDao.insertPlaylistEpisodes(data)
    }

    fun replaceTags(podUUIDs: List<String>, tagUIDs: List<Long>) {
        val data = LinkedList<TagItem>()
        if (tagUIDs.isNotEmpty()) {
            var timeAdded = System.currentTimeMillis()
            podUUIDs.forEach { uuid ->
                tagUIDs.forEach { tag ->
                    val item = TagItem()
                    item.itemUUID = uuid
                    item.tagUID = tag
                    item.showOrder = timeAdded
                    data.add(item)
                    ++timeAdded
                }
            }
        }
        // The deletes run after the items are built and before the insert, so the new links are
        // not removed. With empty tagUIDs, this step only clears the podcasts' existing tags.
        var begin = 0
        val total = podUUIDs.size
        while (begin < total) {
            val end = (begin + 990).coerceAtMost(total)
            val ids = podUUIDs.subList(begin, end)
            podTagDao.deletePlaylistEpisodes(ids)
            begin = end
        }
        if (data.isNotEmpty())
            podTagDao.insertPlaylistEpisodes(data)
    }

    fun removeTagFromPodcast(tagId: Long, podUUID: String) {
        podTagDao.deleteTagOfPodcast(tagId, podUUID)
    }
}
