/*
 * Sort choices keyed by stored codes. No entry has code 1, so fromCode(1) returns BY_TITLE, like
 * any other unmatched code.
 */
package app.feed.dedup

enum class FeedSortBy(val code: Int){
    BY_TITLE(0),
    BY_MOST_RECENT_COUNT(2),     // most recent
    BY_UNPLAYED_COUNT(3),        // unplayed
    BY_MANUAL(4),                // manual
    BY_LATEST_EPISODE(5),        // latest
    BY_NEWEST_UNPLAYED(6);

    companion object {
        fun fromCode(code: Int): FeedSortBy {
            return entries.firstOrNull { it.code == code } ?: BY_TITLE
        }
    }
}
