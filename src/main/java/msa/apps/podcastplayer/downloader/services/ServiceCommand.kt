/*
 * Carries one command for the download service: an EventType fixed at construction plus optional
 * payloads, namely uuids, a DownloadSetting, an Intent, a PauseRequest, an enabled flag and a
 * free-form tag. Every setter returns the same instance, so a command is built by chaining calls
 * after the constructor. Payloads left unset stay null, and enabled stays false. The class does
 * not check which payloads match which type.
 */
package msa.apps.podcastplayer.downloader.services

import android.content.Intent

class ServiceCommand(private val type: EventType) {
    enum class EventType {
        PauseDownload,
        RemoveDownload,
        DownloadPriorityChanged,
        NewIntent,
        SettingChanged,
        DeviceCharging,
        BatteryOK,
        WiFiConnected,
        ActivityVisibilityChanged,
        ScreenVisibilityChanged
    }

    private var enabled = false

    private var uuids: List<String>? = null

    private var setting: DownloadService.DownloadSetting? = null

    private var intent: Intent? = null

    private var pauseRequest: PauseRequest? = null

    /**
     * The tag is typed Any?, so readers must cast it to whatever type the sender stored.
     */
    private var tag: Any? = null

    fun isEnabled(): Boolean {
        return this.enabled
    }

    fun getUuids(): List<String>? {
        return this.uuids
    }

    fun getSetting(): DownloadService.DownloadSetting? {
        return this.setting
    }

    fun getIntent(): Intent? {
        return this.intent
    }

    fun getPauseRequest(): PauseRequest? {
        return this.pauseRequest
    }

    fun getType(): EventType {
        return this.type
    }

    fun getTag(): Any? {
        return this.tag
    }

    fun setEnabled(value: Boolean): ServiceCommand {
        this.enabled = value
        return this
    }

    fun setUuids(value: List<String>?): ServiceCommand {
        this.uuids = value
        return this
    }

    fun setSetting(value: DownloadService.DownloadSetting?): ServiceCommand {
        this.setting = value
        return this
    }

    fun setIntent(value: Intent?): ServiceCommand {
        this.intent = value
        return this
    }

    fun setPauseRequest(value: PauseRequest?): ServiceCommand {
        this.pauseRequest = value
        return this
    }

    fun setTag(value: Any?): ServiceCommand {
        this.tag = value
        return this
    }
}
