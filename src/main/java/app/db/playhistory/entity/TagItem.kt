/*
 * Links a tag id to an item UUID with a show order, through OrderedItem's itemUUID and showOrder.
 */
package app.db.playhistory.entity

class TagItem : OrderedItem {
    var tagUID: Long = 0
    override lateinit var itemUUID: String
    override var showOrder: Long = -1

    constructor() {}

    constructor(tagUID: Long, itemUUID: String, showOrder: Long) {
        this.tagUID = tagUID
        this.itemUUID = itemUUID
        this.showOrder = showOrder
    }
}
