package msa.apps.podcastplayer.server

import app.core.podcast.identity.device.DeviceIdentity
import app.network.PodcastServerApi
import app.util3.PrefTempStore

/**
 * The app server's internal id of this device, used for alarms and check-in. 0 means unknown: it
 * is asked of the server by the device uuid and kept once the server has one.
 */
object DeviceRegistry {

    fun getDeviceId(): Long {
        var deviceId = PrefTempStore.getLong2("deviceIdInternal", 0L)
        if (deviceId == 0L) {
            try {
                deviceId = PodcastServerApi.fetchDeviceInternalId(DeviceIdentity.deviceUuid)
                if (deviceId != 0L) {
                    PrefTempStore.putLong2("deviceIdInternal", deviceId)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return deviceId
    }
}
