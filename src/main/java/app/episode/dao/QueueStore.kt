package app.episode.dao

import app.db.playhistory.entity.DeviceStatus

/**
 * DAO over the SyncStatus_R4 table; SyncStatusDaoImpl implements it.
 */
interface QueueStore {
    fun insertChapter(st: DeviceStatus): Long

    fun deleteChapters(deviceTags: Collection<DeviceStatus>)

    fun removeQueueItems(podUUIDs: List<String>)

    fun listChapters(): List<DeviceStatus>
}
