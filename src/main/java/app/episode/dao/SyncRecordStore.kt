package app.episode.dao

import msa.apps.podcastplayer.sync.parse.model.EpisodeStateCache

/**
 * DAO over the EpisodeStateCache_R5 table; EpisodeStateCacheDaoImpl implements it.
 */
interface SyncRecordStore {
    fun deleteSyncRecords(guidList: List<String>)

    fun insertSyncRecords(episodeStates: Collection<EpisodeStateCache>): List<Long>

    fun listSyncRecords(guidList: List<String>): List<EpisodeStateCache>
}
