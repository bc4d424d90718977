/*
 * Shared base for the sync tasks: it decides whether a run may go on and records, per device, the
 * latest time each kind of data was pushed. Subclasses call checkCancelled between network steps
 * and call updateStatus after a successful save. updateStatus finds this device's
 * StatusParseObject in the fetched list or makes a new one, raises its pushed times from
 * SyncQueues, saves it to the server in the background and caches a copy in the local repository.
 */
package msa.apps.podcastplayer.sync.parse.state

import app.db.playhistory.entity.DeviceStatus
import app.ids.AppSettingsManager
import app.sync.error.AppIoException
import app.util3.NetworkState
import msa.apps.podcastplayer.db.database.AppDatabaseDaos
import msa.apps.podcastplayer.sync.parse.model.StatusParseObject
import msa.apps.podcastplayer.sync.parse.queue.SyncQueues

open class BaseSyncTask(private val showSyncingNotification: Boolean) {


    /**
     * Takes the first entry whose deviceId equals SyncQueues.deviceId; for example, with entries
     * for devices A and B and SyncQueues.deviceId B, B's object is returned, while for device C a
     * fresh object with deviceId C is made and is not added to statusList.
     */
    private fun findOrCreateStatus(statusList: List<StatusParseObject>): StatusParseObject {
        var status: StatusParseObject? = null
        for (p in statusList) {
            if (SyncQueues.deviceId == p.deviceId) {
                status = p
                break
            }
        }
        if (status == null) {
            status = StatusParseObject()
            status.deviceId = SyncQueues.deviceId
        }
        return status
    }

    /**
     * Checks whether the sync may go on; throws [AppIoException] if not.
     */
    @Throws(AppIoException::class)
    fun checkCancelled() {
        // When showSyncingNotification is true the Wi-Fi check is skipped and the method returns
        // without throwing.
        if (showSyncingNotification) {
            return
        }
        val appSettingsManager = AppSettingsManager.instance
        // Throws only when the Wi-Fi-only setting is on and NetworkState reports no Wi-Fi connection.
        if (appSettingsManager.isSyncWifiOnly && !NetworkState.instance.isWifiConnected()) {
            throw AppIoException()
        }

    }

    /** The name the podcast sync task calls it by. */
    @Throws(AppIoException::class)
    fun updateSyncStatus(statusList: List<StatusParseObject>) = updateStatus(statusList)

    @Throws(AppIoException::class)
    fun updateStatus(statusList: List<StatusParseObject>) {
        checkCancelled()
            val status = findOrCreateStatus(statusList)
            // Each pushed time only moves forward: with a stored subscriptionPushedTime of 500 and
            // SyncQueues.podcastPushedTime of 300, the stored 500 stays.
            if (status.subscriptionPushedTime < SyncQueues.podcastPushedTime) {
                status.subscriptionPushedTime = SyncQueues.podcastPushedTime
            }
            if (status.radioStationsPushedTime < SyncQueues.radioPushedTime) {
                status.radioStationsPushedTime = SyncQueues.radioPushedTime
            }
            if (status.episodeStatePushedTime < SyncQueues.episodePushedTime) {
                status.episodeStatePushedTime = SyncQueues.episodePushedTime
            }
            if (status.textFeedsPushedTime < SyncQueues.textFeedPushedTime) {
                status.textFeedsPushedTime = SyncQueues.textFeedPushedTime
            }
            if (status.textFeedItemsPushedTime < SyncQueues.textFeedItemPushedTime) {
                status.textFeedItemsPushedTime = SyncQueues.textFeedItemPushedTime
            }
            if (status.appSettingsPushedTime < SyncQueues.appSettingsPushedTime) {
                status.appSettingsPushedTime = SyncQueues.appSettingsPushedTime
            }
            if (status.namedTagsPushedTime < SyncQueues.namedTagPushedTime) {
                status.namedTagsPushedTime = SyncQueues.namedTagPushedTime
            }
            status.saveInBackground()
            // cache object
            val deviceId: String? = status.deviceId
            if (deviceId != null) {
                val ds = DeviceStatus(deviceId, status)
                AppDatabaseDaos.statusLocalRepository.saveStatusLocal(ds)
            }
    }
}
