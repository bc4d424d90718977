/*
 * A stateless no-op () -> Unit singleton that callers can share.
 */
package msa.apps.podcastplayer.app.downloads

internal object EmptyDismissCallback : () -> Unit {
    override fun invoke() {}
}
