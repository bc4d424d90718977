/*
 * Adds download bookkeeping to a display item: a detail state, a coarse status, the date added as
 * yyyyMMdd, size, file fields, an id and a priority. Neither state getter returns null.
 * updateStatus derives the coarse status from the played marker and the detail state, and it marks
 * the item played when the download is finished. The column setters fill the fields from
 * Download_R3 rows.
 */
package app.episode.model

import android.util.Pair
import app.download.state.DownloadState
import app.feed.dedup.PlaybackLevel
import app.util4.StringHelper
import java.util.Calendar

class EpisodeDownloadItem : EpisodeDisplayItem {

    /**
     * A null field reads as STATE_UNKNOWN, but the field stays null, so every read goes through
     * this fallback.
     */
    var downloadState: DownloadState? = null
        get() {
            if (field == null)
                return DownloadState.STATE_UNKNOWN
            return field
        }

    var dateAdded: Int = 0
    var totalSize: Long = 0
    var filePath: String? = null
    var fileName: String? = null

    /**
     * The first read of a null field stores Pending, so reading this property can change the item.
     */
    var downloadStatus: app.download.DownloadState? = null
        get() {
            if (field == null)
                field = app.download.DownloadState.Pending
            return field
        }

    /**
     * -1 means no id has been assigned.
     */
    var downloadId: Long = -1L

    constructor() : super()

    constructor(item: EpisodeBase) : super(item)

    var mediaType2: PlaybackLevel = PlaybackLevel.L0

    /**
     * The display check runs first, then every download field. Both states are compared through
     * their getters, so a null downloadState equals STATE_UNKNOWN, and a null downloadStatus
     * equals Pending once it has been read.
     */
    fun isSameDownload(item: EpisodeDownloadItem): Boolean {
        val result = super.isSameDisplayItem(item)
        return if (result) {
            if (this.dateAdded != item.dateAdded)
                return false
            if (this.mediaType2 != item.mediaType2)
                return false
            if (this.totalSize != item.totalSize)
                return false
            if (this.downloadId != item.downloadId)
                return false
            if (this.downloadState != item.downloadState)
                return false
            if (this.filePath != item.filePath)
                return false
            if (this.fileName != item.fileName)
                return false
            this.downloadStatus == item.downloadStatus
        } else {
            false
        }
    }

    fun getFormattedSize(): Pair<String, String> {
        return StringHelper.humanReadableSize(totalSize)
    }

    // Stored as yyyyMMdd
    fun setDateToday() {
        // Calendar.MONTH is zero-based, hence the +1. Year Y, month index m and day d give Y*10000
        // + (m+1)*100 + d, so month index 2 and day 5 contribute 305.
        val current = Calendar.getInstance()
        dateAdded = current.get(Calendar.YEAR) * 10000 +
                (current.get(Calendar.MONTH) + 1) * 100 + current.get(Calendar.DAY_OF_MONTH)
    }

    fun updateStatus() {
        // A played or completed item becomes Completed and is marked played, which sets
        // playedState to 1000. Otherwise a failed detail state gives Failed, and anything else
        // gives Pending.
        if (playedState == 1000 || downloadState == DownloadState.STATE_COMPLETED) {
            downloadStatus = app.download.DownloadState.Completed;
            markPlayed()
        } else {
            if (downloadState?.isFailed == true) {
                downloadStatus = app.download.DownloadState.Failed;
            } else {
                downloadStatus = app.download.DownloadState.Pending;
            }
        }
    }

    // Download_R3 columns (column -> field): simpleState downloadStatus, detailState downloadState,
    // savedFileName filePath, fileUri fileName, downloadDate dateAdded, showOrderDL downloadId,
    // dlPriority mediaType2
    fun setSimpleState(v: app.download.DownloadState?) { downloadStatus = v }
    fun setDetailState(v: DownloadState?) { downloadState = v }
    fun setSavedFileName(v: String?) { filePath = v }
    fun setFileUri(v: String?) { fileName = v }
    fun setDownloadDate(v: Int) { dateAdded = v }
    fun setShowOrderDL(v: Long) { downloadId = v }
    fun setDlPriority(v: PlaybackLevel) { mediaType2 = v }
    /**
     * Writes the same field as setDlPriority.
     */
    fun setDownloadPriority(v: PlaybackLevel) { mediaType2 = v }

    /** The Downloads screen's enclosure is the media file (episodeUrl column) that is downloaded and played. */
    override fun getEnclosureUrl(): String? = getWebUrl()

    companion object {

    }
}
