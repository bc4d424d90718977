package app.episode.dao

import app.db.playhistory.entity.DeviceStatus

/**
 * DAO over the SyncStatus_R4 table; SyncStatusDaoImpl implements it.
 */
interface QueueStore {
    fun insertStatus(st: DeviceStatus): Long

    fun insertStatuses(deviceTags: Collection<DeviceStatus>)

    fun deleteStatuses(podUUIDs: List<String>)

    fun getAllStatuses(): List<DeviceStatus>
}
