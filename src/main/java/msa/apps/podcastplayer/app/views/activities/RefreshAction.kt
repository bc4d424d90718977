/*
 * Calling RefreshAction runs an empty body and changes nothing.
 */
package msa.apps.podcastplayer.app.views.activities

object RefreshAction : () -> Unit {
    override fun invoke() {}
}
