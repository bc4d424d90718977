/*
 * Maps a feed URL to the first FeedFlag whose string set, read from PrefTempStore under that
 * flag's prefKey, holds a substring of the URL. Flags are tried in declaration order, so an
 * earlier flag wins when several match.
 */
package app.download.comparators

import app.util3.PrefTempStore

object FeedFlagMatcher {

    enum class FeedFlag(val prefKey: String) {
        NOT_USED(""),
        USE_LINK_AS_GUID("USE_LINK_AS_GUID"),
        DISCARD_ITUNES_NAME_SPACE_TITLE("DISCARD_ITUNES_NAME_SPACE_TITLE"),
        NO_NEW_FEED_URL("NO_NEW_FEED_URL"),
        EPISODE_TITLE_UNIQUE_CRITERIA("EPISODE_TITLE_UNIQUE_CRITERIA"),
        EPISODE_PUBDATE_UNIQUE_CRITERIA("EPISODE_PUBDATE_UNIQUE_CRITERIA");

        companion object
    }

    fun findFlagFor(feedUrl: String?): FeedFlag? {
        if (feedUrl.isNullOrEmpty())
            return null
        for (flag in FeedFlag.values()) {
            if (flag == FeedFlag.NOT_USED)
                continue
            // If no set is stored for this key, the loop moves on to the next flag.
            val set: Set<String> = PrefTempStore.getStringSet2(flag.prefKey, null) ?: continue
            for (url in set) {
                if (feedUrl.contains(url))
                    return flag
            }
        }
        return null
    }
}
