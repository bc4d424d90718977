/*
 * A no-argument function object whose invoke does nothing, usable where some callback must be
 * supplied.
 */
package msa.apps.podcastplayer.app.episodeinfo

class NoOpCallback : () -> Unit {
    override fun invoke() {}
}
