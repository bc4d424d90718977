/*
 * Declares access to TagItem2 rows tying tags to podcasts: batch insert and update, deletes by tag
 * and feed or by uuid list, per-podcast lists, and NamedTag lookups for one uuid.
 */
package app.episode.dao

import androidx.lifecycle.LiveData
import app.db.playhistory.entity.TagItem2
import msa.apps.podcastplayer.playlist.NamedTag

interface PlaylistTagDao2 {

    fun updateTags(tags: List<TagItem2>)

    fun deleteTag(tagId: Long, feedId: String)

    fun deleteTagsByUUID(uuids: List<String>)

    fun insertTags(tags: Collection<TagItem2>)

    fun getTagsOfPodcast(id: Long): List<TagItem2>

    fun getTagsByPodcast(id: Long): List<TagItem2>

    fun getAllTagsLiveData(): LiveData<List<TagItem2>>

    fun getTagsLiveData(uuid: String): LiveData<List<NamedTag>>

    fun getNamedTags(uuid: String): List<NamedTag>

    /**
     * Reverse direction: takes Long tag ids and returns String feed ids.
     */
    fun getFeedIdsOfTags(tagIds: Collection<Long>): List<String>
}
