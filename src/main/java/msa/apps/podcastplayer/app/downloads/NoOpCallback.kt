/*
 * Callable that performs no work; use the shared companion instance instead of new ones.
 */
package msa.apps.podcastplayer.app.downloads

internal class NoOpCallback : () -> Unit {
    override operator fun invoke() {
        doNothing()
    }

    private fun doNothing() {}

    companion object {
        val instance: NoOpCallback = NoOpCallback()
    }
}
