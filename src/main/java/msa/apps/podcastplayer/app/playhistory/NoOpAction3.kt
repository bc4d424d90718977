/*
 * A function object that does nothing when invoked, for required callbacks.
 */
package msa.apps.podcastplayer.app.playhistory

object NoOpAction3 : () -> Unit {
    override fun invoke() {
        doNothing()
    }

    fun doNothing() {
    }
}
