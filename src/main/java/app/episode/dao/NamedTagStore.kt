/*
 * Declares NamedTag reads by type, id or name, returned as lists, LiveData or Paging sources,
 * along with inserts, saves, updates and deletes. Tag ids are Long values.
 */
package app.episode.dao

import androidx.lifecycle.LiveData
import androidx.paging.PagingSource
import msa.apps.podcastplayer.playlist.NamedTag
import msa.apps.podcastplayer.playlist.NamedTag.TagType

/**
 * DAO over the NamedTags_R5 table; NamedTagRoomDao implements it.
 */
interface NamedTagStore {
    fun saveNamedTags(tags: Collection<NamedTag>)

    fun insertNamedTags(tags: Collection<NamedTag>): List<Long>

    fun deleteNamedTag(tagId: Long)

    fun observeTagsByType(tagType: TagType): LiveData<MutableList<NamedTag?>?>

    fun pageTagsByType(tagType: TagType): PagingSource<Int, NamedTag>

    /**
     * Returns the same element type as observeTagsByType, read once rather than observed; the
     * element type allows null entries, as it does in listTagsLimited and listTagsByNames.
     */
    fun listTagsByType(tagType: TagType): MutableList<NamedTag?>

    fun listTagNames(): MutableList<String>

    fun observeTagsByIds(ids: Collection<Long>): LiveData<MutableList<NamedTag>?>

    /**
     * Accepts a collection of nullable ids, while observeTagsByIds takes only non-null ones.
     */
    fun listTagsByIds(ids: Collection<Long?>): MutableList<NamedTag>

    fun getNamedTag(tagId: Long): NamedTag?

    fun listTagsLimited(tagType: TagType, priority: Int): MutableList<NamedTag?>

    fun pageTags(tagType: TagType, filterType: Int, tagNameFilter: String?): PagingSource<Int, NamedTag>

    fun listTagsByNames(nameTypes: List<String>): MutableList<NamedTag?>

    fun listTagsOfType(tagType: TagType): MutableList<NamedTag>

    fun insertNamedTag(mediaTag: NamedTag): Long

    fun updateNamedTag(mediaTag: NamedTag): Long
}
