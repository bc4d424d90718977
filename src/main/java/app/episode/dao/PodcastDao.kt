/*
 * Declares storage for EpisodeMark rows: inserts returning Long ids, deletes by uuid, by list or
 * in full, and a uuid-to-id lookup. It also holds a sort value kept per id and
 * QueueInsertPosition, a paged TypedRange source, and a Long total duration.
 */
package app.episode.dao

import app.db.playhistory.entity.EpisodeMark
import app.episode.model.TypedRange
import app.playqueue.QueueInsertPosition
import androidx.paging.PagingSource

interface PodcastDao {

    fun insertPodcast(mark: EpisodeMark): Long

    fun insertPodcasts(marks: Collection<EpisodeMark>): List<Long>

    fun deletePodcast(uuid: String)

    fun getUUIDsBySort(position: QueueInsertPosition): List<String>

    fun deletePodcasts(uuids: List<String>)

    fun getPodcastIdByUUID(uuid: String): Long

    fun updatePodcastSort(id: Long, position: QueueInsertPosition, sort: Int)

    fun deleteAll()

    fun getPodcastsPaged(): PagingSource<Int, TypedRange>

    fun getAllPodcasts(): List<EpisodeMark>

    fun getTotalDuration(): Long
}
