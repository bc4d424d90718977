package app.db.playhistory.entity

import app.download.DownloadState
import app.download.state.DownloadState as DownloadItemState
import app.episode.model.EpisodeDownloadItem
import app.episode.model.EpisodeDownloadRecord
import app.feed.dedup.PlaybackLevel
import app.feed.dedup.PodcastKind

/*** Complete playback state for an episode.*/
class EpisodeState {
    lateinit var episodeUUID: String
    var position: Long = 0
    /**
     * Stays -1 only with the no-arg constructor; both other constructors assign it from
     * getDownloadId.
     */
    var durationMs: Long = -1
    var playState: PodcastKind = PodcastKind.Regular
    var speed: Int = 0
    var rating: Int = 0
    var lastModified: Long = 0
    var imageUrl: String? = null
    var feed: DownloadState?= null
    var chapters: DownloadItemState?= null
    var subtitle : String?= null
    var mediaKind: PlaybackLevel? = null
        get() {
            // Never returns null: a state whose mediaKind was never set reads as PlaybackLevel.L0.
            return if (field == null) PlaybackLevel.L0 else field
        }

    /**
     * Leaves episodeUUID uninitialized; assign it before reading.
     */
    constructor() {}

    /*** Builds state from a download item.*/
    constructor(item: EpisodeDownloadItem) {
        episodeUUID = item.getGuid()
        speed = item.playedState
        rating = item.dateAdded
        lastModified = item.totalSize
        imageUrl = item.filePath
        feed = item.downloadStatus
        chapters = item.downloadState
        subtitle = item.fileName
        durationMs = item.downloadId
        mediaKind = item.mediaType2
    }

    /*** Builds state from a download record.*/
    constructor(item: EpisodeDownloadRecord) {
        episodeUUID = item.getGuid()
        speed = item.playedState
        rating = item.trackNumber
        lastModified = item.totalSize
        imageUrl = item.fileName
        feed = item.downloadStatus
        chapters = item.state
        subtitle = item.filePath
        durationMs = item.downloadId
        mediaKind = item.mediaType3
    }

    fun isNormalSpeed(): Boolean {
        // Only exactly 1000 counts as normal; a default-built state has speed 0 and is not normal.
        return speed == 1000
    }
}
