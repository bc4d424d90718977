/*
 * Parse record for one named tag, keyed by its name type. It carries serialized tag data, a time
 * stamp and a removed flag.
 */
package msa.apps.podcastplayer.sync.parse.model

import com.parse.ParseClassName

@ParseClassName("NamedTagParseObject")
class NamedTagParseObject : PrimaryKeyParseObject() {
    override fun getPrimaryKey(): String? = nameType

    val nameType: String?
        get() = getString(NAME_TYPE)
    val syncData: String?
        get() = getString(SYNC_DATA)
    var timeStamp: Long
        get() = getLong(TIME_STAMP)
        /**
         * The setter is renamed so its JVM name does not clash with setTimeStamp.
         */
        @JvmName("putTimeStamp") set(value) = setTimeStamp(value)

    fun isRemoved(): Boolean = getBoolean(IS_REMOVED)

    /** The property form the sync task uses. */
    var isRemoved: Boolean
        /**
         * These accessors are renamed on the JVM so they do not clash with isRemoved() and
         * setRemoved.
         */
        @JvmName("removedFlag") get() = isRemoved()
        @JvmName("putRemoved") set(value) = setRemoved(value)

    fun setNameType(value: String?) {
        if (value == null) {
            return
        }
        put(NAME_TYPE, value)
    }

    fun setRemoved(removed: Boolean) {
        put(IS_REMOVED, removed)
    }

    fun setSyncData(value: String?) {
        if (value == null) {
            return
        }
        put(SYNC_DATA, value)
    }

    fun setTimeStamp(value: Long) {
        put(TIME_STAMP, value)
    }

    /**
     * Writes the name, data and time stamp together. A null name type is skipped, and the removed
     * flag is left as it was.
     */
    fun update(nameType: String?, syncData: String, timeStamp: Long) {
        setNameType(nameType)
        setSyncData(syncData)
        setTimeStamp(timeStamp)
    }

    companion object {
        private const val NAME_TYPE = "nameType"
        private const val SYNC_DATA = "syncData"
        private const val TIME_STAMP = "timeStamp"
        private const val IS_REMOVED = "isRemoved"
    }
}
