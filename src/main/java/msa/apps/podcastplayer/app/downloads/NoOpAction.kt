/*
 * Function object that does nothing when invoked; the companion holds one shared instance.
 */
package msa.apps.podcastplayer.app.downloads

internal class NoOpAction : () -> Unit {
    override operator fun invoke() {
        doNothing()
    }

    private fun doNothing() {}

    companion object {
        val instance: NoOpAction = NoOpAction()
    }
}
