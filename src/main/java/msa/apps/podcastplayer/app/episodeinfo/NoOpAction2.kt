/*
 * A function object whose invoke does nothing, for places that require a no-argument callback.
 */
package msa.apps.podcastplayer.app.episodeinfo

class NoOpAction2 : () -> Unit {
    override fun invoke() {}
}
