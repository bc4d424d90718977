package msa.apps.podcastplayer.downloader.services

/**
 * Defaults are no episode list, pauseAll off and priority 0.
 */
class PauseRequest {
    var episodeIds: List<String>? = null
    private var pauseAll = false
    private var priority = 0

    fun setPauseAll(pauseAll: Boolean) {
        this.pauseAll = pauseAll
    }

    fun isPauseAll(): Boolean = pauseAll

    fun setPriority(priority: Int) {
        this.priority = priority
    }

    fun getPriority(): Int = priority
}
