/*
 * Two kinds keyed by stored code; fromCode returns Regular for any code other than 1.
 */
package app.feed.dedup

enum class PodcastKind(val code: Int) {
    Regular(0),
    VirtualPodcast(1);

    companion object {
        fun fromCode(code: Int): PodcastKind {
            for (v in entries) {
                if (v.code == code) return v
            }
            return Regular
        }
    }
}
