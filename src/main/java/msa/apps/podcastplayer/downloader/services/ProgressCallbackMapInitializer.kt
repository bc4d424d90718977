/*
 * Supplies a new, empty HashMap from string keys to ProgressCallback on each invoke.
 */
package msa.apps.podcastplayer.downloader.services

object ProgressCallbackMapInitializer : Function0<HashMap<String, ProgressCallback>> {
    override fun invoke(): HashMap<String, ProgressCallback> {
        return HashMap<String, ProgressCallback>()
    }
}
