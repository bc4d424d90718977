package msa.apps.podcastplayer.app.podcastsettings

/**
 * Singleton () -> Unit placeholder; invoking it runs the empty doNothing.
 */
internal object NoOpUnitAction : () -> Unit {
    fun doNothing() {
        // no-op
    }

    override fun invoke() {
        doNothing()
    }
}
