package app.episode.dao

import msa.apps.podcastplayer.sync.parse.model.ArticleState

/**
 * DAO over the ArticlesStateCache_R1 table; ArticlesStateCacheDaoImpl implements it.
 */
interface SyncNoteStore {
    fun deleteSyncNotes(guidList: List<String>)

    fun insertSyncNotes(articles: Collection<ArticleState>): List<Long>

    fun listSyncNotes(guidList: List<String>): List<ArticleState>
}
