/*
 * ShowAction does nothing when invoked, because its body is empty.
 */
package msa.apps.podcastplayer.app.views.activities

object ShowAction : () -> Unit {
    override fun invoke() {}
}
