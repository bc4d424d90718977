/*
 * Declares the data-access contract for DailyStats records: insert, update and delete of one item,
 * lookup by uuid, title and status, a status-filtered LiveData of PlayedTimeStats, a row count,
 * limit/offset pages of StatsQuery and bulk deletes.
 */
package app.episode.dao

import androidx.lifecycle.LiveData
import app.db.playhistory.entity.DailyStats
import msa.apps.podcastplayer.app.playhistory.PlayedTimeStats
import msa.apps.podcastplayer.app.playhistory.StatsQuery

interface DownloadItemDao {

    fun insertItem(item: DailyStats)

    fun updateItem(item: DailyStats)

    fun deleteItem(uuid: String)

    fun findItem(uuid: String?, title: String?, status: Int): DailyStats?

    fun updateItemTitle(uuid: String, title: String)

    fun getItemsLiveData(status: Int): LiveData<PlayedTimeStats>

    fun getItemCount(): Int

    fun getItemsPage(limit: Int, offset: Int): List<StatsQuery>

    fun deleteItems(uuids: List<String>)

    fun clearAll()
}
