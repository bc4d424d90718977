/*
 * Manages the rows that link radio uuids to tag ids, through one DAO opened on first use. Adding
 * builds one TagRecord for each radio-tag pair, with rising show orders, and inserts them.
 * updateRadioTags first deletes all existing mappings of the given radios in slices and then
 * inserts the new pairs, so it replaces them rather than merging. The read methods return lists,
 * named tags or LiveData with repeated values filtered out.
 */
package app.episode.db

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.db.playhistory.entity.TagRecord
import app.episode.dao.PlaylistTagDao
import com.itunestoppodcastplayer.app.PRApplication
import java.util.LinkedList
import msa.apps.podcastplayer.db.database.AppDatabase
import msa.apps.podcastplayer.playlist.NamedTag

/**
 * 담당: 라디오-태그 매핑 CRUD.
 */
object RadioTagRepository {

    private val radioTagDao: PlaylistTagDao = AppDatabase.open(PRApplication.getAppContext()).radioTagsDao

    fun addRadiosToTags(radioUUIDs: List<String>, tagUIDs: List<Long>) {
        val tags = LinkedList<TagRecord>()
        if (tagUIDs.isNotEmpty()) {
            // Pairs are built radio by radio: radios [a, b] and tags [1, 2] with start time T give
            // a1=T, a2=T+1, b1=T+2 and b2=T+3.
            var mockTime = System.currentTimeMillis()
            for (radioUUID in radioUUIDs) {
                for (tagUID in tagUIDs) {
                    val entity = TagRecord()
                    entity.itemUUID = radioUUID
                    entity.tagUID = tagUID
                    entity.showOrder = mockTime
                    tags.add(entity)
                    mockTime += 1
                }
            }
        }
        if (tags.isNotEmpty()) {
            radioTagDao.insertTags(tags)
        }
    }

    fun removeTagFromRadio(tagUID: Long, radioUUID: String) {
        radioTagDao.deleteTag(tagUID, radioUUID)
    }

    fun getRadioTagsLive(): LiveData<List<TagRecord>> {
        return Transformations.distinctUntilChanged(radioTagDao.observeTags())
    }

    fun getTagsByRadioUUID(radioUUID: String): List<NamedTag> {
        return radioTagDao.getNamedTags(radioUUID)
    }

    fun getRadioTagsForTag(tagUID: Long, includeRadios: Boolean): List<TagRecord> {
        return if (includeRadios) {
            radioTagDao.getTagsByFeed(tagUID)
        } else {
            radioTagDao.getTagsByPlaylist(tagUID)
        }
    }

    fun deleteRadioTags(entities: List<TagRecord>?) {
        // Null is a no-op; the list is handed to the DAO's updateTags call.
        if (entities == null) return
        radioTagDao.updateTags(entities)
    }

    fun updateRadioTags(radioUUIDs: List<String>, tagUIDs: List<Long>) {
        val tags = LinkedList<TagRecord>()
        if (tagUIDs.isNotEmpty()) {
            var mockTime = System.currentTimeMillis()
            for (radioUUID in radioUUIDs) {
                for (tagUID in tagUIDs) {
                    val entity = TagRecord()
                    entity.itemUUID = radioUUID
                    entity.tagUID = tagUID
                    entity.showOrder = mockTime
                    tags.add(entity)
                    mockTime += 1
                }
            }
        }
        // 라디오별 기존 태그를 990개씩 나누어 지움
        val totalCount = radioUUIDs.size
        var fromIndex = 0
        var toIndex: Int
        // Deletion runs even when tagUIDs is empty, so passing no tags clears every tag of the
        // given radios.
        while (fromIndex < totalCount) {
            toIndex = (fromIndex + 990).coerceAtMost(totalCount)
            radioTagDao.deleteTags(radioUUIDs.subList(fromIndex, toIndex))
            fromIndex = toIndex
        }
        if (tags.isNotEmpty()) {
            radioTagDao.insertTags(tags)
        }
    }

}
