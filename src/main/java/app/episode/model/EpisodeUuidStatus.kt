/*
 * Pairs an episode UUID with an optional download state.
 */
package app.episode.model

import app.download.DownloadState

class EpisodeUuidStatus {
    lateinit var episodeUUID: String
    var status: DownloadState? = null
}
