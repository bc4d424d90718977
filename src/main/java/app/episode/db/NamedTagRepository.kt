/*
 * Wraps the named-tags DAO of the app database in one shared object. Writes that create, update or
 * insert tags stamp them with the current time and put their tag keys into SyncQueues. Deletes
 * record a removal entry instead. Reads pass straight to the DAO as lists, LiveData or
 * PagingSource.
 */
package app.episode.db

import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.paging.PagingSource
import com.itunestoppodcastplayer.app.PRApplication
import msa.apps.podcastplayer.db.database.AppDatabase
import msa.apps.podcastplayer.playlist.NamedTag
import msa.apps.podcastplayer.sync.parse.queue.SyncQueues

object NamedTagRepository {
    /**
     * Opened when the object is first used, with the application context; every method below reads
     * or writes through this one DAO.
     */
    private val dao = AppDatabase.open(PRApplication.appContext).namedTagsDao

    /**
     * Always queues the new key for sync, after the write through updateNamedTag.
     */
    fun createTag(tagName: String, uuId: Long, type: NamedTag.TagType) {
        val tag = NamedTag(tagName, uuId, System.currentTimeMillis(), type)
        dao.updateNamedTag(tag)
        SyncQueues.addNamedTag(tag.tagKey)
    }

    /**
     * The caller's tag is changed in place: its timeStamp is overwritten before the write. A null
     * tag returns false and nothing is written or queued.
     */
    fun updateTag(tag: NamedTag?, markToSync: Boolean = true): Boolean {
        if (tag == null) {
            return false
        }
        tag.timeStamp = System.currentTimeMillis()
        val count = dao.updateNamedTag(tag)
        if (markToSync) {
            SyncQueues.addNamedTag(tag.tagKey)
        }
        // Any result but -1 counts as success.
        return count != -1L
    }

    /**
     * A null or empty collection does nothing. Otherwise every tag gets the same timestamp, and
     * keys are queued before insertNamedTags writes them.
     */
    fun updateTagsAndSync(collection: Collection<NamedTag>?, markToSync: Boolean) {
        if (collection == null || collection.isEmpty()) {
            return
        }
        val currentTimeMillis = System.currentTimeMillis()
        for (namedTag in collection) {
            namedTag.timeStamp = currentTimeMillis
        }
        if (markToSync) {
            SyncQueues.addNamedTags(collection.map { it.tagKey })
        }
        dao.insertNamedTags(collection)
    }

    /**
     * Follows the same steps as updateTagsAndSync, but writes through saveNamedTags.
     */
    fun updateTags(collection: Collection<NamedTag>?, markToSync: Boolean = true) {
        if (collection == null || collection.isEmpty()) {
            return
        }
        val currentTimeMillis = System.currentTimeMillis()
        for (namedTag in collection) {
            namedTag.timeStamp = currentTimeMillis
        }
        if (markToSync) {
            SyncQueues.addNamedTags(collection.map { it.tagKey })
        }
        dao.saveNamedTags(collection)
    }

    /**
     * An unknown id returns early, so nothing is queued. The removal maps the tag key to the
     * deletion time in milliseconds as a string, queued before the row is deleted.
     */
    fun deleteTag(uuId: Long) {
        val tag: NamedTag = dao.getNamedTag(uuId) ?: return
        val removalTags = mapOf(tag.tagKey to System.currentTimeMillis().toString())
        SyncQueues.addNamedTagRemovals(removalTags)
        dao.deleteNamedTag(uuId)
    }

    val tagNames: MutableList<String>
        get() {
            return dao.listTagNames()
        }

    fun getTag(uuId: Long): NamedTag? = dao.getNamedTag(uuId)

    fun getTagsByNameTypes(nameTypes: List<String>): MutableList<NamedTag?> {
        return dao.listTagsByNames(nameTypes)
    }

    /**
     * Null or empty input returns a new empty list without a DAO call.
     */
    fun getTagsByIds(uuIds: Collection<Long?>?): MutableList<NamedTag> {
        if (uuIds == null || uuIds.isEmpty()) {
            return mutableListOf<NamedTag>()
        }
        return dao.listTagsByIds(uuIds)
    }

    /**
     * Same empty-list shortcut as getTagsByIds, for a non-null list.
     */
    fun getTagsByUUIDs(tagUUIDs: List<Long>): MutableList<NamedTag> {
        if (tagUUIDs.isEmpty()) {
            return mutableListOf<NamedTag>()
        }
        return dao.listTagsByIds(tagUUIDs)
    }

    fun getTagsByType(type: NamedTag.TagType): MutableList<NamedTag?> = dao.listTagsByType(type)

    fun getTagsOfType(type: NamedTag.TagType): MutableList<NamedTag> = dao.listTagsOfType(type)

    /** Sync keys of every tag of every type. */
    fun getAllTagKeys(): List<String> = NamedTag.TagType.values().flatMap { getTagsOfType(it) }.map { it.tagKey }

    fun getTagsByTypeAndLimit(type: NamedTag.TagType, limit: Int): MutableList<NamedTag?> = dao.listTagsLimited(type, limit)

    /**
     * distinctUntilChanged drops emissions equal to the previous list.
     */
    fun getTagsLiveDataByIds(tagUUIDs: List<Long>): LiveData<MutableList<NamedTag>?> = dao.observeTagsByIds(tagUUIDs).distinctUntilChanged()

    fun getTagsLiveDataByType(type: NamedTag.TagType): LiveData<MutableList<NamedTag?>?> = dao.observeTagsByType(type)

    /**
     * The DAO gets a flag instead of a null check: 0 for null or "", and 1 for a name such as
     * "news".
     */
    fun getTagsPagedByName(type: NamedTag.TagType, name: String?): PagingSource<Int, NamedTag> {
        val hasName = !name.isNullOrEmpty()
        return dao.pageTags(type, if (hasName) 1 else 0, name)
    }

    fun getTagsPagedByType(type: NamedTag.TagType): PagingSource<Int, NamedTag> = dao.pageTagsByType(type)

    /**
     * Queues the key before the insert and returns the DAO's insert result.
     */
    fun insertTag(tag: NamedTag): Long {
        tag.timeStamp = System.currentTimeMillis()
        SyncQueues.addNamedTag(tag.tagKey)
        return dao.insertNamedTag(tag)
    }

    /**
     * Keeps the tag's existing timeStamp and queues nothing.
     */
    fun insertTagWithoutSync(tag: NamedTag): Long = dao.insertNamedTag(tag)

    /** The tags of one type as a list without null entries. */
    fun getTagsLiveData(type: NamedTag.TagType): LiveData<List<NamedTag>> =
        dao.observeTagsByType(type).map { it.orEmpty().filterNotNull() }

    /** The tags with the given ids. */
    fun getTagsLiveData(tagUUIDs: List<Long>): LiveData<List<NamedTag>> =
        getTagsLiveDataByIds(tagUUIDs).map { it.orEmpty() }

    /**
     * Same as calling updateTagsAndSync with markToSync set to true.
     */
    fun updateTagsAndSync(collection: Collection<NamedTag>?) = updateTagsAndSync(collection, true)
}
