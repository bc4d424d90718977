package app.episode.model

import app.download.comparators.MediaType
import app.feed.model3.EpisodeType

class EpisodeDetails2 {
    var episodeTitle: String? = null
    var podcastTitle: String? = null
    var summary: String? = null
    var artworkUrl: String? = null
    var mediaUrl: String? = null
    var sourceType: MediaType = MediaType.UNKNOWN
    var duration: Long = 0
    var link: String? = null
    var publishedTime: Long = 0
    var lastPlayedTime: Long = 0
    var guid: String? = null
    var contentType: EpisodeType = EpisodeType.Full
    var progress: Int = 0
    var chapterIndex: Int = 0
    var rank: Int = 0
}
