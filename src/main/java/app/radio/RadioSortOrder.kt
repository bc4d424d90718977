/*
 * Maps stored integer codes to radio list sort orders, falling back to title order for unknown
 * codes.
 */
package app.radio

enum class RadioSortOrder(val value: Int) {
    BY_TITLE(0x0),
    BY_MANUAL(0x1),
    BY_RECENT_PLAYED(0x2);

    companion object {
        private val map = RadioSortOrder.values().associateBy(RadioSortOrder::value)
        fun fromValue(type: Int): RadioSortOrder = map[type] ?: BY_TITLE
    }
}
