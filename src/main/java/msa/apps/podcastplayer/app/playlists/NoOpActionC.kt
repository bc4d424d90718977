/*
 * A () -> Unit callback whose invoke does nothing at all.
 */
package msa.apps.podcastplayer.app.playlists

object NoOpActionC : () -> Unit {
    override operator fun invoke() {
    }
}
