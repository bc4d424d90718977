package app.episode.model

import app.download.state.DownloadState
import app.feed.dedup.PlaybackLevel

class EpisodeDownloadRecord : EpisodeExporter() {
    var trackNumber: Int = 0
    var state: DownloadState = DownloadState.STATE_UNKNOWN
    var totalSize: Long = 0
    var fileName: String? = null
    var filePath: String? = null
    var downloadStatus: app.episode.model.DownloadStatus = app.episode.model.DownloadStatus.Pending
    var downloadId: Long = -1L
    var mediaType3: PlaybackLevel = PlaybackLevel.L0

    fun updateStatus() {
        if (playedState == 1000 || state == DownloadState.STATE_COMPLETED) {
            downloadStatus = app.episode.model.DownloadStatus.Completed
            markPlayed()
        } else {
            if (state.isFailed) {
                downloadStatus = app.episode.model.DownloadStatus.Failed
            } else {
                downloadStatus = app.episode.model.DownloadStatus.Pending
            }
        }
    }

}
