/*
 * Each method wraps its arguments in a ServiceCommand of one fixed event type and posts it to the
 * shared bus in DownloadEventBusHolder. Observers of that bus receive these commands, so callers
 * never build commands or touch the bus themselves.
 */
package msa.apps.podcastplayer.downloader.services

/**
 * Publishes download service events
 *
 */
object DownloadEventPublisher {

    /**
     * Activity visibility and screen visibility (below) are separate event types that both carry
     * the flag through setEnabled, so observers can tell them apart.
     */
    fun postActivityVisibility(isVisible: Boolean) {
        val event =
            ServiceCommand(ServiceCommand.EventType.ActivityVisibilityChanged)
                .setEnabled(isVisible)
        DownloadEventBusHolder.bus.postValue(event)
    }

    /**
     * The list is passed on as given, null included; the same setUuids payload is used for
     * removals below.
     */
    fun postDownloadPriority(episodeIDs: List<String>?) {
        val event =
            ServiceCommand(ServiceCommand.EventType.DownloadPriorityChanged).setUuids(episodeIDs)
        DownloadEventBusHolder.bus.postValue(event)
    }

    /**
     * The setting and its new value travel in one command, with the value stored as the command's
     * tag.
     */
    fun postSettingChanged(setting: DownloadService.DownloadSetting?, value: Any?) {
        val event =
            ServiceCommand(ServiceCommand.EventType.SettingChanged)
                .setSetting(setting)
                .setTag(value)
        DownloadEventBusHolder.bus.postValue(event)
    }

    fun postPauseDownload(pauseRequest: PauseRequest?) {
        val event =
            ServiceCommand(ServiceCommand.EventType.PauseDownload).setPauseRequest(pauseRequest)
        DownloadEventBusHolder.bus.postValue(event)
    }

    fun postRemoveDownload(episodeIDs: List<String>?) {
        val event =
            ServiceCommand(ServiceCommand.EventType.RemoveDownload).setUuids(episodeIDs)
        DownloadEventBusHolder.bus.postValue(event)
    }

    /**
     * These three posts carry no payload, so the event type alone is the whole message.
     */
    fun postDeviceCharging() {
        val event =
            ServiceCommand(ServiceCommand.EventType.DeviceCharging)
        DownloadEventBusHolder.bus.postValue(event)
    }

    fun postBatteryOk() {
        val event =
            ServiceCommand(ServiceCommand.EventType.BatteryOK)
        DownloadEventBusHolder.bus.postValue(event)
    }

    fun postWifiConnected() {
        val event =
            ServiceCommand(ServiceCommand.EventType.WiFiConnected)
        DownloadEventBusHolder.bus.postValue(event)
    }

    fun postScreenVisibility(isVisible: Boolean) {
        val event =
            ServiceCommand(ServiceCommand.EventType.ScreenVisibilityChanged)
                .setEnabled(isVisible)
        DownloadEventBusHolder.bus.postValue(event)
    }
}
