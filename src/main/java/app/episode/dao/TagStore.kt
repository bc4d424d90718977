package app.episode.dao

import app.db.playhistory.entity.ItemState

/**
 * DAO over the EpisodeRest_R1 table; EpisodeRestDaoImpl implements it.
 */
interface TagStore {
    fun insertTags(items: Collection<ItemState>): List<Long>

    fun deleteTagsByEpisode(episodeUUID: String?)

    fun listTagsForEpisode(episodeUUID: String?): List<ItemState>
}
