/*
 * Parse record for one device, keyed by device id. It records when each kind of data was last
 * pushed: episode state, named tags, radio stations, subscriptions, text feeds, text feed items
 * and app settings. Each time is a Long column with a getter and a setter, and the properties wrap
 * them with renamed JVM accessors so the signatures do not clash.
 */
package msa.apps.podcastplayer.sync.parse.model

import com.parse.ParseClassName

@ParseClassName("StatusParseObject")
class StatusParseObject : PrimaryKeyParseObject() {
    /**
     * Holds the last id passed to setDeviceId, including null.
     */
    private var cachedDeviceId: String? = null

    override fun getPrimaryKey(): String? {
        return deviceId
    }

    /**
     * A time column that was never written reads as 0.
     */
    fun getAppSettingsPushedTime(): Long {
        return getLong(APP_SETTINGS_PUSHED_TIME)
    }

    fun getTextFeedItemsPushedTime(): Long {
        return getLong(TEXTFEED_ITEMS_PUSHED_TIME)
    }

    /**
     * The setter is renamed putDeviceId so it does not clash with setDeviceId.
     */
    var deviceId: String?
        get() = getString(DEVICE_ID)
        @JvmName("putDeviceId") set(value) = setDeviceId(value)
    var episodeStatePushedTime: Long
        get() = getLong(EPISODE_STATE_PUSHED_TIME)
        @JvmName("putEpisodeStatePushedTime") set(value) = setEpisodeStatePushedTime(value)
    var namedTagsPushedTime: Long
        get() = getLong(NAMED_TAGS_PUSHED_TIME)
        @JvmName("putNamedTagsPushedTime") set(value) = setNamedTagsPushedTime(value)
    var radioStationsPushedTime: Long
        get() = getLong(RADIO_STATIONS_PUSHED_TIME)
        @JvmName("putRadioStationsPushedTime") set(value) = setRadioStationsPushedTime(value)
    var subscriptionPushedTime: Long
        get() = getLong(SUBSCRIPTION_PUSHED_TIME)
        @JvmName("putSubscriptionPushedTime") set(value) = setSubscriptionPushedTime(value)
    var textFeedsPushedTime: Long
        get() = getLong(TEXTFEED_PUSHED_TIME)
        @JvmName("putTextFeedsPushedTime") set(value) = setTextFeedsPushedTime(value)

    fun setAppSettingsPushedTime(value: Long) {
        put(APP_SETTINGS_PUSHED_TIME, value)
    }

    fun setTextFeedItemsPushedTime(value: Long) {
        put(TEXTFEED_ITEMS_PUSHED_TIME, value)
    }

    /**
     * A null id clears the cached field but leaves the stored deviceId column untouched.
     */
    fun setDeviceId(deviceId: String?) {
        cachedDeviceId = deviceId
        if (deviceId != null) {
            put(DEVICE_ID, deviceId)
        }
    }

    fun setEpisodeStatePushedTime(value: Long) {
        put(EPISODE_STATE_PUSHED_TIME, value)
    }

    fun setNamedTagsPushedTime(value: Long) {
        put(NAMED_TAGS_PUSHED_TIME, value)
    }

    fun setRadioStationsPushedTime(value: Long) {
        put(RADIO_STATIONS_PUSHED_TIME, value)
    }

    fun setSubscriptionPushedTime(value: Long) {
        put(SUBSCRIPTION_PUSHED_TIME, value)
    }

    fun setTextFeedsPushedTime(value: Long) {
        put(TEXTFEED_PUSHED_TIME, value)
    }

    /**
     * Explicit get and set functions already exist for these two times, so the property accessors
     * are renamed to avoid clashing JVM signatures.
     */
    var textFeedItemsPushedTime: Long
        @JvmName("textFeedItemsPushedTime") get() = getTextFeedItemsPushedTime()
        @JvmName("putTextFeedItemsPushedTime") set(value) = setTextFeedItemsPushedTime(value)
    var appSettingsPushedTime: Long
        @JvmName("appSettingsPushedTime") get() = getAppSettingsPushedTime()
        @JvmName("putAppSettingsPushedTime") set(value) = setAppSettingsPushedTime(value)

    companion object {
        private const val DEVICE_ID = "deviceId"
        private const val RADIO_STATIONS_PUSHED_TIME = "radioStationsPushedTime"
        private const val SUBSCRIPTION_PUSHED_TIME = "subscriptionPushedTime"
        private const val TEXTFEED_PUSHED_TIME = "textFeedsPushedTime"
        private const val TEXTFEED_ITEMS_PUSHED_TIME = "textFeedItemsPushedTime"
        private const val NAMED_TAGS_PUSHED_TIME = "namedTagsPushedTime"
        private const val EPISODE_STATE_PUSHED_TIME = "episodeStatePushedTime"
        private const val APP_SETTINGS_PUSHED_TIME = "appSettingsPushedTime"
    }
}
