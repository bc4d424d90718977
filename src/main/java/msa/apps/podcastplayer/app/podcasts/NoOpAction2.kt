/*
 * A function value that does nothing when invoked and returns Unit.
 */
package msa.apps.podcastplayer.app.podcasts

internal object NoOpAction2 : () -> Unit {

    override fun invoke() = doNothing()

    private fun doNothing() {
    }
}
