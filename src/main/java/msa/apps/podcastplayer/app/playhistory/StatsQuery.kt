/*
 * Mutable holder of stats filter and summary values; each field starts as null, zero or
 * FeedType.Podcast until assigned.
 */
package msa.apps.podcastplayer.app.playhistory

import app.feed.model3.FeedType

class StatsQuery {
    var searchText: String? = null
    var mediaType: FeedType = FeedType.Podcast
    var minPlayedTime: Long = 0L
    var limit: Int = 0
    var podUUID: String? = null
    var type: FeedType = FeedType.Podcast
    var playedEpisodeCount: Int = 0
    var appPlayedTimeSum: Long = 0L
}
