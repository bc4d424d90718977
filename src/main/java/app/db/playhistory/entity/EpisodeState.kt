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

    // Download_R3 columns (column -> field): downloadProgress speed, downloadDate rating,
    // totalSize lastModified, savedFileName imageUrl, simpleState feed, detailState chapters,
    // fileUri subtitle, showOrderDL durationMs, deletedTime position, dlPriority mediaKind,
    // episodeType playState
    fun getDownloadProgress(): Int = speed
    fun setFeedState(v: DownloadState?) { feed = v }
    val feedState: DownloadState? get() = feed
    fun setChaptersState(v: DownloadItemState?) { chapters = v }
    fun setDownloadProgress(v: Int) { speed = v }
    fun getDownloadDate(): Int = rating
    fun setDownloadDate(v: Int) { rating = v }
    fun getTotalSize(): Long = lastModified
    fun setTotalSize(v: Long) { lastModified = v }
    fun getSavedFileName(): String? = imageUrl
    fun setSavedFileName(v: String?) { imageUrl = v }
    fun getSimpleState(): DownloadState? = feed
    fun setSimpleState(v: DownloadState?) { feed = v }
    fun getDetailState(): DownloadItemState? = chapters
    fun setDetailState(v: DownloadItemState?) { chapters = v }
    fun getFileUri(): String? = subtitle
    fun setFileUri(v: String?) { subtitle = v }
    fun getShowOrder(): Long = durationMs
    fun setShowOrder(v: Long) { durationMs = v }
    fun setShowOrderDL(v: Long) { durationMs = v }
    fun getDeletedTime(): Long = position
    fun setDeletedTime(v: Long) { position = v }
    fun getPriority(): PlaybackLevel? = mediaKind
    fun setDlPriority(v: PlaybackLevel?) { mediaKind = v }
    fun setDownloadPriority(v: PlaybackLevel?) { mediaKind = v }
    fun getEpisodeType(): PodcastKind = playState
    fun setEpisodeType(v: PodcastKind) { playState = v }

    fun isNormalSpeed(): Boolean {
        // Only exactly 1000 counts as normal; a default-built state has speed 0 and is not normal.
        return speed == 1000
    }
}
