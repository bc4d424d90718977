/*
 * Stores seven Long version counters for each synced device in a Room table. Its primary key,
 * device_id, also has a unique index, so each device has at most one row. Every counter starts at
 * 0. The no-argument constructor leaves deviceId unset, and reading it before assignment throws.
 * equals and hashCode cover the same eight fields, so two rows match only when the id and every
 * counter agree.
 */
package app.db.playhistory.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Objects
import msa.apps.podcastplayer.sync.parse.model.StatusParseObject

/**
 * Used to track the status of each synced device.
 */
@Entity(indices = [Index(value = ["device_id"], unique = true)])
class DeviceStatus {
    @PrimaryKey
    @ColumnInfo(name = "device_id")
    lateinit var deviceId: String

    @ColumnInfo(name = "tags_version")
    var tagsVersion = 0L

    @ColumnInfo(name = "items_version")
    var itemsVersion = 0L

    @ColumnInfo(name = "queue_version")
    var queueVersion = 0L

    @ColumnInfo(name = "downloads_version")
    var downloadsVersion = 0L

    @ColumnInfo(name = "settings_version")
    var settingsVersion = 0L

    @ColumnInfo(name = "config_version")
    var configVersion = 0L

    @ColumnInfo(name = "profile_version")
    var profileVersion = 0L

    @Ignore
    constructor()

    /**
     * Copies the seven pushed-time values from the parse object in declaration order. For example,
     * queueVersion takes radioStationsPushedTime and profileVersion takes namedTagsPushedTime.
     */
    constructor(deviceId: String, statusParseObject: StatusParseObject) {
        this.deviceId = deviceId
        tagsVersion = statusParseObject.subscriptionPushedTime
        itemsVersion = statusParseObject.episodeStatePushedTime
        queueVersion = statusParseObject.radioStationsPushedTime
        downloadsVersion = statusParseObject.textFeedsPushedTime
        settingsVersion = statusParseObject.textFeedItemsPushedTime
        configVersion = statusParseObject.appSettingsPushedTime
        profileVersion = statusParseObject.namedTagsPushedTime
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rather than using an is check means an instance of a subclass never
        // equals a DeviceStatus.
        if (other == null || javaClass != other.javaClass) return false
        val that = other as DeviceStatus
        return (tagsVersion == that.tagsVersion
                && itemsVersion == that.itemsVersion
                && queueVersion == that.queueVersion
                && downloadsVersion == that.downloadsVersion
                && settingsVersion == that.settingsVersion
                && configVersion == that.configVersion && profileVersion == that.profileVersion
                && deviceId == that.deviceId)
    }

    override fun hashCode(): Int {
        return Objects.hash(deviceId, tagsVersion, itemsVersion,
                queueVersion, downloadsVersion, settingsVersion,
                configVersion, profileVersion)
    }
}
