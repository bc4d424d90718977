/*
 * A shared function object whose invoke does nothing.
 */
package msa.apps.podcastplayer.app.preference

internal object NoOpCallback : () -> Unit {
    override fun invoke() {
        // Empty placeholder
    }
}
