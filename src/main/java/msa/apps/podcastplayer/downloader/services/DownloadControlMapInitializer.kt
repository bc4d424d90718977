/*
 * Supplies a new, empty HashMap from string keys to DownloadControl each time it is invoked.
 */
package msa.apps.podcastplayer.downloader.services

import msa.apps.podcastplayer.downloader.db.DownloadControl

object DownloadControlMapInitializer : Function0<HashMap<String, DownloadControl>> {
    override fun invoke(): HashMap<String, DownloadControl> {
        return HashMap<String, DownloadControl>()
    }
}
