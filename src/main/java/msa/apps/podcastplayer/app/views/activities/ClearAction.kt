/*
 * Invoking ClearAction does nothing, because its body is empty.
 */
package msa.apps.podcastplayer.app.views.activities

object ClearAction : () -> Unit {
    override fun invoke() {}
}
