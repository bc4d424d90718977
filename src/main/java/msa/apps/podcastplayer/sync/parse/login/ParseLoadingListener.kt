package msa.apps.podcastplayer.sync.parse.login

/**
 * Implemented by the host activity. BaseParseFragment calls it around each network request.
 */
interface ParseLoadingListener {
    /**
     * The login flow has begun, so continue to show the spinner
     * until the flow finishes or is canceled.
     */
    fun showProgress(showThemed: Boolean)

    /**
     * The login flow has shown a new screen, so hide the spinner.
     */
    fun hideProgress()
}
