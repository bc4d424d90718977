package app.episode.model

import app.episode.model.DownloadStatus

class EpisodeUuidStatus {
    lateinit var episodeUUID: String
    var status: DownloadStatus? = null
}
