/*
 * File-private () -> Unit singleton whose invoke does nothing when called.
 */
package msa.apps.podcastplayer.app.episodes

private object NoOpActionFour : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
