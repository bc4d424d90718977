/*
 * Exposes a nullable item UUID and a mutable showOrder position.
 */
package app.db.playhistory.entity

interface OrderedItem {
    val itemUUID: String?

    var showOrder: Long
}
