/*
 * Holds one Download_R3 row on top of an exporter episode. The states start as non-null defaults
 * and the id starts at -1.
 */
package app.episode.model

import app.download.state.DownloadState
import app.feed.dedup.PlaybackLevel

class EpisodeDownloadRecord : EpisodeExporter() {
    var trackNumber: Int = 0
    var state: DownloadState = DownloadState.STATE_UNKNOWN
    var totalSize: Long = 0
    var fileName: String? = null
    var filePath: String? = null
    var downloadStatus: app.download.DownloadState = app.download.DownloadState.Pending
    var downloadId: Long = -1L
    var mediaType3: PlaybackLevel = PlaybackLevel.L0

    // Download_R3 columns (column -> field): simpleState downloadStatus, detailState state,
    // savedFileName fileName, fileUri filePath, downloadDate trackNumber, showOrderDL downloadId,
    // dlPriority mediaType3
    fun setSimpleState(v: app.download.DownloadState) { downloadStatus = v }
    fun setDetailState(v: DownloadState) { state = v }
    fun setSavedFileName(v: String?) { fileName = v }
    fun setFileUri(v: String?) { filePath = v }
    fun setDownloadDate(v: Int) { trackNumber = v }
    fun setShowOrderDL(v: Long) { downloadId = v }
    fun setDlPriority(v: PlaybackLevel) { mediaType3 = v }

    /**
     * Follows the same rules as EpisodeDownloadItem.updateStatus. Completion or playedState 1000
     * gives Completed and marks the item played; a failed state gives Failed, anything else
     * Pending. Here the state is non-null, so no fallback is needed.
     */
    fun updateStatus() {
        if (playedState == 1000 || state == DownloadState.STATE_COMPLETED) {
            downloadStatus = app.download.DownloadState.Completed
            markPlayed()
        } else {
            if (state.isFailed) {
                downloadStatus = app.download.DownloadState.Failed
            } else {
                downloadStatus = app.download.DownloadState.Pending
            }
        }
    }

}
