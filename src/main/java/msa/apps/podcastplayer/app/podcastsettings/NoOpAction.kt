/*
 * Singleton () -> Unit whose invoke does nothing; a placeholder callback.
 */
package msa.apps.podcastplayer.app.podcastsettings

internal object NoOpAction : () -> Unit {
    fun doNothing() {
        // no-op
    }

    override fun invoke() {
        doNothing()
    }
}
