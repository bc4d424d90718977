/*
 * Carries one episode's download and playback state. The two constructors copy it from a download
 * item or a download record, or the DAO fills it through getters and setters named after
 * Download_R3 columns. Those accessors are thin aliases, so several names reach one field. For
 * example, setShowOrder and setShowOrderDL both write durationMs, and feedState, setFeedState,
 * getSimpleState and setSimpleState all share downloadState.
 */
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
    var durationMs: Long = -1
    var playState: PodcastKind = PodcastKind.Regular
    var progress: Int = 0
    var rating: Int = 0
    var contentLength: Long = 0
    var localFileName: String? = null
    var downloadState: DownloadState?= null
    var downloadItemState: DownloadItemState?= null
    var savedFileUri : String?= null
    var mediaKind: PlaybackLevel? = null
        get() {
            // Reads never give null: an unset or null mediaKind reports L0.
            return if (field == null) PlaybackLevel.L0 else field
        }

    constructor() {}

    /*** Builds state from a download item.*/
    constructor(item: EpisodeDownloadItem) {
        // Neither constructor sets position or playState, so both keep their defaults of 0 and
        // Regular.
        episodeUUID = item.getGuid()
        progress = item.playedState
        // rating takes the item's dateAdded here but the record's trackNumber in the other
        // constructor. durationMs takes downloadId in both.
        rating = item.dateAdded
        contentLength = item.totalSize
        localFileName = item.filePath
        downloadState = item.downloadStatus
        downloadItemState = item.downloadState
        savedFileUri = item.fileName
        durationMs = item.downloadId
        mediaKind = item.mediaType2
    }

    /*** Builds state from a download record.*/
    constructor(item: EpisodeDownloadRecord) {
        episodeUUID = item.getGuid()
        progress = item.playedState
        rating = item.trackNumber
        contentLength = item.totalSize
        // localFileName and savedFileUri take fileName and filePath here, the reverse pairing of
        // the item constructor.
        localFileName = item.fileName
        downloadState = item.downloadStatus
        downloadItemState = item.state
        savedFileUri = item.filePath
        durationMs = item.downloadId
        mediaKind = item.mediaType3
    }

    // Download_R3 columns (column -> field): downloadProgress progress, downloadDate rating,
    // totalSize contentLength, savedFileName localFileName, simpleState downloadState,
    // detailState downloadItemState, fileUri savedFileUri, showOrderDL durationMs,
    // deletedTime position, dlPriority mediaKind,
    // episodeType playState
    fun getDownloadProgress(): Int = progress
    fun setFeedState(v: DownloadState?) { downloadState = v }
    val feedState: DownloadState? get() = downloadState
    /**
     * setChaptersState writes downloadItemState, the same field setDetailState writes.
     */
    fun setChaptersState(v: DownloadItemState?) { downloadItemState = v }
    fun setDownloadProgress(v: Int) { progress = v }
    fun getDownloadDate(): Int = rating
    fun setDownloadDate(v: Int) { rating = v }
    fun getTotalSize(): Long = contentLength
    fun setTotalSize(v: Long) { contentLength = v }
    fun getSavedFileName(): String? = localFileName
    fun setSavedFileName(v: String?) { localFileName = v }
    fun getSimpleState(): DownloadState? = downloadState
    fun setSimpleState(v: DownloadState?) { downloadState = v }
    fun getDetailState(): DownloadItemState? = downloadItemState
    fun setDetailState(v: DownloadItemState?) { downloadItemState = v }
    fun getFileUri(): String? = savedFileUri
    fun setFileUri(v: String?) { savedFileUri = v }
    fun getShowOrder(): Long = durationMs
    fun setShowOrder(v: Long) { durationMs = v }
    fun setShowOrderDL(v: Long) { durationMs = v }
    /**
     * deletedTime is kept in position, and this pair is the only accessor that reaches it.
     */
    fun getDeletedTime(): Long = position
    fun setDeletedTime(v: Long) { position = v }
    /**
     * Goes through the mediaKind getter, so it gives L0 rather than null.
     */
    fun getPriority(): PlaybackLevel? = mediaKind
    fun setDlPriority(v: PlaybackLevel?) { mediaKind = v }
    fun setDownloadPriority(v: PlaybackLevel?) { mediaKind = v }
    fun getEpisodeType(): PodcastKind = playState
    fun setEpisodeType(v: PodcastKind) { playState = v }

    fun isDownloadComplete(): Boolean {
        // Only exactly 1000 (thousandths) counts as complete; a default-built state has progress 0.
        return progress == 1000
    }
}
