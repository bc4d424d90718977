package app.db.playhistory.entity

/*** Entity storing a long value under a preference key.*/
class PrefEntry {
    /**
     * Must be assigned before it is read, or lateinit throws.
     */
    lateinit var prefKey: String
    var value: Long = 0
}
