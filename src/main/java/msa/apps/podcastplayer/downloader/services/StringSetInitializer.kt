/*
 * Supplies a new, empty HashSet of strings on each invoke.
 */
package msa.apps.podcastplayer.downloader.services

object StringSetInitializer : Function0<HashSet<String>> {
    override fun invoke(): HashSet<String> {
        return HashSet<String>()
    }
}
