/*
 * Episode list filters, persisted as integer codes from 0 to 6.
 */
package app.feed.model3

enum class EpisodeFilter(val code: Int) {

    All(0),
    Unplayed(1),
    Played(2),
    Favorited(3),
    Downloaded(4),
    Notes(5),
    Deleted(6);

    companion object {

        /**
         * Scans all seven values in order, so an unknown code such as 9 yields All.
         */
        fun fromCode(code: Int): EpisodeFilter {
            for (value in values()) {
                if (value.code == code) return value
            }
            return All
        }
    }
}
