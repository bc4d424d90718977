/*
 * Singleton callback with no arguments; invoking it has no effect.
 */
package msa.apps.podcastplayer.app.episodes

internal object NoOpAction8 : () -> Unit {
    override fun invoke() {}
}
