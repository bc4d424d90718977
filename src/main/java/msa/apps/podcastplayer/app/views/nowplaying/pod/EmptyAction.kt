/*
 * A shared no-argument callback that does nothing, for callers that require an action.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod

object EmptyAction : () -> Unit {
    private fun doNothing() {}
    override fun invoke() = doNothing()
}
