package msa.apps.podcastplayer.downloader.services

/**
 * Defaults are no episode list, pauseAll off and status 0.
 */
class PauseRequest {
    var episodeIds: List<String>? = null
    private var pauseAll = false
    private var status = 0

    fun setPauseAll(pauseAll: Boolean) {
        this.pauseAll = pauseAll
    }

    fun isPauseAll(): Boolean = pauseAll

    fun setStatus(status: Int) {
        this.status = status
    }

    fun getStatus(): Int = status
}
