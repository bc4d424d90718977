/*
 * Declares access to Feed records keyed by uuid: single and bulk writes, one or many lookups, an
 * observable record, state and text-size updates, and a stored UpdateFrequency sort type.
 */
package app.episode.dao

import androidx.lifecycle.LiveData
import app.feed.dedup.UpdateFrequency
import app.feed.model2.Feed

interface EpisodeDao2 {

    fun insertEpisodes(episodes: Collection<Feed>)

    fun insertEpisode(feed: Feed): Long

    fun updateEpisode(feed: Feed): Long

    fun updateTextSizeForAll(textSize: Int)

    fun getEpisodeLiveData(uuid: String): LiveData<Feed?>

    fun getEpisodeByUUID(uuid: String): Feed?

    fun getEpisodesByUUIDs(uuids: List<String>): List<Feed>

    fun getUUIDsSortedBy(sortType: UpdateFrequency): List<String>

    fun updateEpisodeState(uuid: String, state: Int)

    /**
     * The result is nullable, but getUUIDsSortedBy needs a non-null sort type, so a caller must
     * choose a fallback first.
     */
    fun getSortType(): UpdateFrequency?

    fun setSortType(sortType: UpdateFrequency)

    fun deleteEpisodes(uuids: List<String>)
}
