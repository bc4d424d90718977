package app.db.playhistory.entity

/*** Tag assignment linking a tag to an item.*/
class TagRecord : OrderedItem {
    /*** Tag ID.*/
    var tagUID: Long = 0

    /*** UUID of the associated item.*/
    override lateinit var itemUUID: String

    /*** Display order for this tag assignment.*/
    override var showOrder: Long = -1

    /**
     * Leaves itemUUID uninitialized, tagUID 0 and showOrder -1; assign them before use.
     */
    constructor() {}

    /*** Creates a tag record linking a tag to an item.*/
    constructor(tagUID: Long, itemUUID: String, showOrder: Long) {
        this.tagUID = tagUID
        this.itemUUID = itemUUID
        this.showOrder = showOrder
    }
}
