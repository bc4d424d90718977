/*
 * A () -> Unit callback whose invoke does nothing at all.
 */
package msa.apps.podcastplayer.app.playlists

object NoOpActionB : () -> Unit {
    override operator fun invoke() {
    }
}
