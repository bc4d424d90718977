/*
 * Stores and reads device status rows through one DAO, opened on first use, and returns all of
 * them as a map keyed by deviceId.
 */
package app.episode.db

import app.db.playhistory.entity.DeviceStatus
import app.episode.dao.QueueStore
import com.itunestoppodcastplayer.app.PRApplication
import msa.apps.podcastplayer.db.database.AppDatabase

/**
 * 담당: 기기 상태 동기화 관련 Room CRUD.
 */
object StatusLocalRepository {

    private val statusLocalDao: QueueStore = AppDatabase.open(PRApplication.getAppContext()).syncStatusDao

    fun saveStatusLocals(statusLocals: Collection<DeviceStatus>) {
        statusLocalDao.insertStatuses(statusLocals)
    }

    fun saveStatusLocal(statusLocal: DeviceStatus) {
        statusLocalDao.insertStatus(statusLocal)
    }

    fun deleteStatusByDeviceIds(deviceIds: List<String>) {
        statusLocalDao.deleteStatuses(deviceIds)
    }

    fun getStatusLocalMap(): Map<String, DeviceStatus> {
        val itemsMap = HashMap<String, DeviceStatus>()
        for (item in statusLocalDao.getAllStatuses()) {
            // When two rows share a deviceId, the one read later replaces the earlier one in the
            // map.
            itemsMap[item.deviceId] = item
        }
        return itemsMap
    }
}
