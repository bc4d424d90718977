/*
 * Callable object whose invoke does nothing, usable as an empty callback.
 */
package msa.apps.podcastplayer.app.views.nowplaying.pod

internal object NoOpActionOne : Function0<Unit> {
    override fun invoke() {
        doNothing()
    }

    private fun doNothing() {
    }
}
