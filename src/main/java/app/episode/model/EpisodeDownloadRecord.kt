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
