/*
 * NoOpAction has an empty body, so invoking it has no effect.
 */
package msa.apps.podcastplayer.app.views.activities

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
