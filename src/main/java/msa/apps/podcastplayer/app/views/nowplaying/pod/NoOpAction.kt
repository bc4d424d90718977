/*
 * A shared no-argument callback that does nothing, for callers that require an action.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod

object NoOpAction : () -> Unit {
    private fun doNothing() {
        //ignored
    }

    override fun invoke() = doNothing()
}
