/*
 * A stateless no-op () -> Unit singleton that callers can share.
 */
package msa.apps.podcastplayer.app.downloads

internal object EmptyActionLambda : () -> Unit {
    override fun invoke() {}
}
