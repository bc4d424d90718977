/*
 * Maps stored integers to sort orders, falling back to BY_TITLE for unknown values.
 */
package app.feed.listing

enum class SortOrder(val value: Int) {
    BY_TITLE(0),
    BY_MOST_RECENT_COUNT(2),
    BY_UNPLAYED_COUNT(3),
    BY_MANUAL(4),
    BY_LATEST_EPISODE(5),
    BY_NEWEST_UNPLAYED(6);

    companion object {
        fun fromValue(value: Int): SortOrder {
            values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            // No constant uses 1, so fromValue(1) also returns BY_TITLE.
            return BY_TITLE
        }
    }
}
