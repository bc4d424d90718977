package msa.apps.podcastplayer.app.radiolist

/**
 * Callback that does nothing, for places that require a () -> Unit.
 */
internal object UpdateTagsNoOpAction: () -> Unit {
    override fun invoke() {
        // It is a no-op
    }
}
