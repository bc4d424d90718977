/*
 * Holds one alarm's time (defaulting to 9:00), repeat days or one-time date, enabled flag and
 * optional source name and id. equals and hashCode both use every field, so items that are equal
 * hash alike. Because most fields are mutable, changing one after the item goes into a hash-based
 * collection can make it impossible to find there.
 */
package app.alarms

import java.util.EnumSet

class AlarmItem {
    val alarmUUID: Long
    val sourceType: AlarmItemType?
    var sourceName: String?
    var sourceUUID: String?
    var hour = 9
    var minute = 0
    /**
     * A null set and an empty set are not equal here, so two otherwise identical items differ if
     * one has each.
     */
    var repeats: EnumSet<AlarmRepeatDay>? = null
    var oneTimeDate: Long = 0
    var enabled = false

    /**
     * Leaves the time at 9:00, with no repeats, one-time date 0 and the alarm disabled.
     */
    constructor(id: Long, type: AlarmItemType?) {
        this.alarmUUID = id
        this.sourceType = type
        this.sourceName = null
        this.sourceUUID = null
    }

    /**
     * The enabled flag comes before the one-time date in the argument list, the opposite of the
     * field order.
     */
    constructor(alarmUUID: Long, sourceType: AlarmItemType?, sourceName: String?, sourceUUID: String?, hour: Int, minute: Int, repeats: EnumSet<AlarmRepeatDay>?, enabled: Boolean, onetime: Long) {
        this.alarmUUID = alarmUUID
        this.sourceType = sourceType
        this.sourceName = sourceName
        this.sourceUUID = sourceUUID
        this.hour = hour
        this.minute = minute
        this.repeats = repeats
        this.enabled = enabled
        oneTimeDate = onetime
    }

    fun isSameAs(otherItem: AlarmItem): Boolean {
        return equals(otherItem)
    }

    /**
     * This is false for both null and an empty string.
     */
    val hasSourceUuid: Boolean
        get() = !(sourceUUID == null || sourceUUID!!.length == 0)

    override fun equals(`object`: Any?): Boolean {
        if (this === `object`) return true
        // The class must match exactly, so a subclass instance never equals this one. A null
        // argument also gives false.
        if (`object`?.javaClass != AlarmItem::class.java) return false
        val that = `object` as AlarmItem
        if (alarmUUID != that.alarmUUID) return false
        if (sourceType != that.sourceType) return false
        if (sourceName != that.sourceName) return false
        if (sourceUUID != that.sourceUUID) return false
        if (hour != that.hour) return false
        if (minute != that.minute) return false
        // EnumSet equality compares the days it contains, not the set's identity.
        if (repeats != that.repeats) return false
        if (enabled != that.enabled) return false
        return oneTimeDate == that.oneTimeDate
    }

    override fun hashCode(): Int {
        var result = alarmUUID.hashCode()
        result = 31 * result + if (sourceType != null) sourceType.hashCode() else 0
        result = 31 * result + if (sourceName != null) sourceName.hashCode() else 0
        result = 31 * result + if (sourceUUID != null) sourceUUID.hashCode() else 0
        result = 31 * result + hour
        result = 31 * result + minute
        result = 31 * result + if (repeats != null) repeats.hashCode() else 0
        result = 31 * result + enabled.hashCode()
        result = 31 * result + oneTimeDate.hashCode()
        return result
    }

    override fun toString(): String {
        return "AlarmItem{" +
                "alarmUUID=" + alarmUUID +
                ", sourceType=" + sourceType +
                ", sourceName='" + sourceName + '\'' +
                ", sourceUUID='" + sourceUUID + '\'' +
                ", hour=" + hour +
                ", min=" + minute +
                ", repeats=" + repeats +
                ", oneTimeDate=" + oneTimeDate +
                ", enabled=" + enabled +
                '}'
    }
}
