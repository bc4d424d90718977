/*
 * A function value whose invocation does nothing and returns Unit.
 */
package msa.apps.podcastplayer.app.podcasts

internal object NoOpAction : () -> Unit {

    override fun invoke() = doNothing()

    private fun doNothing() {
    }
}
