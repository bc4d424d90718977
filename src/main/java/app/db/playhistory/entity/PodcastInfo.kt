package app.db.playhistory.entity

import app.feed.model3.FeedType

/*** Information about a podcast.*/
class PodcastInfo {
    /*** Display title of the podcast.*/
    lateinit var title: String

    /*** Author of the podcast.*/
    var author: String? = null

    /*** Last update timestamp.*/
    var lastUpdated: Long = 0

    /*** Episode count.*/
    var episodeCount: Long = 0

    /*** Type classification, Podcast when unset.*/
    var kind: FeedType? = null
        get() {
            // Never returns null; storing null still reads back as FeedType.Podcast.
            return if (field == null) FeedType.Podcast else field
        }
}
