/*
 * A function object that does nothing when invoked, for required callbacks.
 */
package msa.apps.podcastplayer.app.playhistory

object NoOpAction1 : () -> Unit {
    override fun invoke() {
        doNothing()
    }

    fun doNothing() {
    }
}
