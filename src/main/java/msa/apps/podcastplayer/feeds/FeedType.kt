package msa.apps.podcastplayer.feeds

enum class FeedType(val code: Int) {
    Podcast(0),TextFeed(1);

    companion object {
        /**
         * Unknown codes fall back to Podcast instead of throwing.
         */
        fun fromCode(code: Int): FeedType {
            return FeedType.entries.find { it.code == code } ?: Podcast
        }
    }
}
