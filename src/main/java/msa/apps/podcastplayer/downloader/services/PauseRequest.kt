package msa.apps.podcastplayer.downloader.services

/**
 * Defaults are no episode list, pauseAll off and priority 0.
 */
class PauseRequest {
    var episodeIds: List<String>? = null
    var pauseAll = false
    var priority = 0
}
