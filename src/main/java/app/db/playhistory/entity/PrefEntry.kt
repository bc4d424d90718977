package app.db.playhistory.entity

/*** Entity storing a long value under a preference key.*/
class PrefEntry {
    /**
     * Must be assigned before it is read, or lateinit throws.
     */
    lateinit var prefKey: String
    var value: Long = 0

    // SyncSettings_R1 column name under which the generated DAO (SyncSettingsDaoImpl) reads and writes value.
    fun getTimeStamp() = value
    fun setTimeStamp(v: Long) { value = v }
}
