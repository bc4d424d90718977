/*
 * Supplies a new, empty HashMap from string keys to Futures of EpisodeDownloadTask each time it is
 * invoked.
 */
package msa.apps.podcastplayer.downloader.services

import java.util.concurrent.Future

object FutureMapInitializer : Function0<HashMap<String, Future<EpisodeDownloadTask>>> {
    override fun invoke(): HashMap<String, Future<EpisodeDownloadTask>> {
        return HashMap<String, Future<EpisodeDownloadTask>>()
    }
}
