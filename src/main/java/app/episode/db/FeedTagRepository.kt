/*
 * Stores and reads the links between feed ids and tag UIDs as TagItem2 rows, going through the
 * textFeedTagsDao of the app database for every call. The write paths build one row per feed and
 * tag pair and give each row a showOrder from a running counter. replaceTagsForFeeds first deletes
 * the existing rows of the given feeds and then inserts the new rows. The LiveData reads pass
 * through distinctUntilChanged, so observers get a value only when the list differs from the
 * previous one.
 */
package app.episode.db

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.db.playhistory.entity.TagItem2
import com.itunestoppodcastplayer.app.PRApplication
import msa.apps.podcastplayer.db.database.AppDatabase
import msa.apps.podcastplayer.playlist.NamedTag
import java.util.ArrayList

object FeedTagRepository {

    /**
     * Opened once, when the object is first used; every method here shares this DAO.
     */
    private val dao = AppDatabase.open(PRApplication.getAppContext()).textFeedTagsDao

    fun loadAllAssignments(): LiveData<List<TagItem2>> {
        return Transformations.distinctUntilChanged(dao.getAllTagsLiveData())
    }

    fun insertAssignments(items: Collection<TagItem2>) {
        // Empty input makes no DAO call.
        if (items.isNotEmpty()) {
            dao.insertTags(items)
        }
    }

    fun assignTagsToFeeds(feedIds: List<String>, tagUIDs: List<Long>) {
        // showOrder starts at the current time in millis and goes up by one per row. For 2 feeds
        // and 2 tags at time T, feed 1 gets T and T+1 and feed 2 gets T+2 and T+3.
        var i = System.currentTimeMillis()
        // Capacity is the number of pairs; if either list is empty the batch stays empty and
        // nothing is inserted.
        val batch = ArrayList<TagItem2>(feedIds.size * tagUIDs.size)
        for (uuid in feedIds) {
            for (tagUid in tagUIDs) {
                batch.add(TagItem2().apply {
                    itemUUID = uuid
                    tagUID = tagUid
                    showOrder = i
                })
                i++
            }
        }
        if (batch.isNotEmpty()) {
            dao.insertTags(batch)
        }
    }

    fun removeTagFromFeed(tagUID: Long, feedId: String) {
        dao.deleteTag(tagUID, feedId)
    }

    fun getTagItems(tagUID: Long, desc: Boolean): List<TagItem2> {
        return if (desc) dao.getTagsOfPodcast(tagUID) else dao.getTagsByPodcast(tagUID)
    }

    fun getTagsForFeed(feedId: String): List<NamedTag> {
        return dao.getNamedTags(feedId)
    }

    fun getTagsForFeedLiveData(feedId: String): LiveData<List<NamedTag>> {
        return Transformations.distinctUntilChanged(dao.getTagsLiveData(feedId))
    }

    fun getFeedIdsWithTags(collection: Collection<Long>?): List<String> {
        // A null or empty tag collection returns an empty list without a query; a feed id matched
        // by several tags is kept once.
        return if (collection.isNullOrEmpty()) ArrayList() else dao.getFeedIdsOfTags(collection).distinct()
    }

    fun updateAssignments(list: List<TagItem2>?) {
        // A null list is ignored.
        if (list == null) return
        dao.updateTags(list)
    }

    fun replaceTagsForFeeds(feedIds: List<String>, tagUIDs: List<Long>) {
        val batch = mutableListOf<TagItem2>()
        var i = System.currentTimeMillis()
        for (uuid in feedIds) {
            for (tagUid in tagUIDs) {
                batch.add(TagItem2().apply {
                    itemUUID = uuid
                    this.tagUID = tagUid
                    showOrder = i
                })
                i++
            }
        }
        // Delete existing, in chunks of 990 feed ids
        val uuidsSet = feedIds
        var offset = 0
        // With 2000 feed ids this deletes ids [0,990), then [990,1980), then [1980,2000). Deleting
        // before inserting makes the new pairs the only tags of these feeds, and an empty tagUIDs
        // list leaves them with no tags.
        while (offset < uuidsSet.size) {
            val end = (offset + 990).coerceAtMost(uuidsSet.size)
            dao.deleteTagsByUUID(uuidsSet.subList(offset, end))
            offset = end
        }
        if (batch.isNotEmpty()) {
            dao.insertTags(batch)
        }
    }
}
