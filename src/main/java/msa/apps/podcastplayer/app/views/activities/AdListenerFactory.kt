/*
 * Supplies a new DefaultAdListener each time the factory object is invoked.
 */
package msa.apps.podcastplayer.app.views.activities

object AdListenerFactory : () -> DefaultAdListener {
    override fun invoke(): DefaultAdListener = DefaultAdListener()
}
