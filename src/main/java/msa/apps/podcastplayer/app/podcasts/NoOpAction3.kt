/*
 * A function value whose invoke has no effect and returns Unit.
 */
package msa.apps.podcastplayer.app.podcasts

internal object NoOpAction3 : () -> Unit {

    override fun invoke() = doNothing()

    private fun doNothing() {
    }
}
