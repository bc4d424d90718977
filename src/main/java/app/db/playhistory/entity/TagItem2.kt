package app.db.playhistory.entity

class TagItem2 : OrderedItem {
    var tagUID = 0L

    // Column name under which the generated DAO (TextFeedTagDao) reads and writes tagUID.
    fun getTagUUID() = tagUID
    fun setTagUUID(v: Long) { tagUID = v }

    override lateinit var itemUUID: String

    /**
     * Starts at -1 until a position is given. itemUUID must be set before it is read.
     */
    override var showOrder: Long = -1

    constructor()

    constructor(tagUID: Long, itemUUID: String, showOrder: Long) {
        this.tagUID = tagUID
        this.itemUUID = itemUUID
        this.showOrder = showOrder
    }
}
