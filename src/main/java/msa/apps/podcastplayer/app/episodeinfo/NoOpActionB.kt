/*
 * A private callable object that does nothing when invoked.
 */
package msa.apps.podcastplayer.app.episodeinfo

private object NoOpActionB : Function0<Unit> {
    override fun invoke() {}
}
