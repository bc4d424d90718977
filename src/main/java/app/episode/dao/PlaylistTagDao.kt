/*
 * Declares TagRecord inserts, updates and deletes, lookups by playlist or feed id, a LiveData
 * stream of all tags, and a NamedTag search by term.
 */
package app.episode.dao

import androidx.lifecycle.LiveData
import app.db.playhistory.entity.TagRecord
import msa.apps.podcastplayer.playlist.NamedTag

interface PlaylistTagDao {
    fun insertTags(tags: Collection<TagRecord>)


    fun updateTags(tags: List<TagRecord>)

    fun observeTags(): LiveData<List<TagRecord>>

    fun deleteTag(tagId: Long, radioUUID: String)

    fun deleteTags(tagIds: List<String>)

    fun getTagsByPlaylist(playlistId: Long): List<TagRecord>

    fun getTagsByFeed(feedId: Long): List<TagRecord>

    fun getNamedTags(searchTerm: String): List<NamedTag>
}
