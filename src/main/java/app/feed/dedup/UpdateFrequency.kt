/*
 * Refresh intervals, each carrying a list index and a length in hours. fromIndex looks up by index
 * and fromHours by hours; both fall back to EVERY_THREE_HOUR when nothing matches.
 */
package app.feed.dedup

enum class UpdateFrequency(val index: Int, val hours: Int) {
    SYSTEM_DEFAULT(0, 24001),
    EVERY_HOUR(1, 1),
    EVERY_THREE_HOUR(2, 3),
    EVERY_SIX_HOUR(3, 6),
    EVERY_HALF_DAY(4, 12),
    EVERY_DAY(5, 24),
    EVERY_THREE_DAY(6, 24 * 3),
    MANUALLY(7, 24_000);

    companion object {
        fun fromValue(value: Int): UpdateFrequency = fromIndex(value)

        fun fromHours(hours: Int): UpdateFrequency {
            // 23999 also maps to MANUALLY, so both 23999 and 24000 hours read as manual updates.
            if (hours == MANUALLY.hours || hours == 23999) return MANUALLY

            for (fromInt in entries) {
                if (fromInt.hours == hours) return fromInt
            }
            return EVERY_THREE_HOUR
        }

        fun fromIndex(index: Int): UpdateFrequency {
            for (fromInt in entries) {
                if (fromInt.index == index) return fromInt
            }
            return EVERY_THREE_HOUR
        }
    }
}
