/*
 * Records listening time in DailyStats rows through the play-stats DAO, and exposes counts, pages
 * and LiveData of those rows. addPlayTime is the only method here that adds onto stored values;
 * the other methods delete, rename or read.
 */
package app.episode.db

import androidx.lifecycle.distinctUntilChanged
import app.feed.model3.FeedType
import app.db.playhistory.entity.DailyStats
import com.itunestoppodcastplayer.app.PRApplication
import msa.apps.podcastplayer.db.database.AppDatabase

/**
 * Keeps one stats row per title, UUID and DailyStats.today() value, and adds new time onto
 * it.
 */
object PlayTimeStatsRepo {
    private val dao = AppDatabase.open(PRApplication.instance).playStatsDao

    fun clearStats() {
        dao.clearAll()
    }

    fun deleteByPodUUID(podUUID: String) {
        dao.deleteItem(podUUID)
    }

    fun deleteByPodUUIDs(podUUIDs: List<String>) {
        dao.deleteItems(podUUIDs)
    }

    fun addPlayTime(
        podTitle: String?,
        podUUID: String?,
        playStatsType: FeedType,
        playedTime: Long,
        deltaTime: Long,
    ) {
        // A null or empty title records nothing.
        if (podTitle.isNullOrEmpty()) return
        val today = DailyStats.today()
        val entity = dao.findItem(podTitle, podUUID, today)
        // label is the podUUID column and note the episodeUUID column, bound as findItem binds them.
        if (entity == null) {
            val stats = DailyStats().apply {
                label = podTitle
                note = podUUID
                kind = playStatsType
                // minutes holds the DailyStats.today() value, the same key that findItem was
                // queried with.
                minutes = today
                startTime = playedTime
                endTime = deltaTime
            }
            dao.insertItem(stats)
        } else {
            entity.note = podUUID
            // Time is added onto the day's totals: a startTime of 300 and a playedTime of 60 give
            // 360, and endTime grows by deltaTime the same way.
            entity.startTime = entity.startTime + playedTime
            entity.endTime = entity.endTime + deltaTime
            dao.updateItem(entity)
        }
    }


    fun getStatsCount() = dao.getItemCount()

    fun getStatsList(pageSize: Int, offset: Int) = dao.getItemsPage(pageSize, offset)

    /**
     * distinctUntilChanged skips emissions equal to the previous list.
     */
    fun getStatsLiveData(playDate: Int) = dao.getItemsLiveData(playDate).distinctUntilChanged()

    fun updatePodUUID(oldId: String, newId: String) {
        dao.updateItemTitle(oldId, newId)
    }
}
