package app.episode.filter

/**
 * How an episode's duration is compared with a filter's minutes: Great keeps longer episodes,
 * Less shorter ones. value is what a stored filter keeps.
 */
enum class DurationComparison(val value: Int) {
    Great(0),
    Less(1);

    companion object {
        /**
         * Unknown values give Great, the filter's default.
         */
        fun fromValue(value: Int): DurationComparison {
            for (v in entries) {
                if (v.value == value) return v
            }
            return Great
        }
    }
}
