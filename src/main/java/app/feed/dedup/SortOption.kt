/*
 * Maps stored integer codes to feed sort choices; any code not listed falls back to sorting by
 * publication date.
 */
package app.feed.dedup

enum class SortOption(val value: Int) {
    BY_PUB_DATE(0x0),
    BY_FILE_NAME(0x1),
    BY_FILE_SIZE(0x2),
    BY_DURATION(0x3),
    BY_ID3_ALBUM_TRACK(0x4);

    companion object {
        private val map = SortOption.values().associateBy(SortOption::value)
        fun fromValue(type: Int): SortOption = map[type] ?: BY_PUB_DATE
    }
}
